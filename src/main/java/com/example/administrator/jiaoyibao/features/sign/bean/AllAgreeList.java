package com.example.administrator.jiaoyibao.features.sign.bean;

import java.util.List;

/**
 * Gson target for get_all_file: every contract of the user, each with its status for this user (1
 * waiting for the other side, 3 waiting for me, 2 finished). The list is null when there are none.
 */
public class AllAgreeList {

    private List<AllListBean> all_list;

    public List<AllListBean> getAll_list() {
        return all_list;
    }

    /**
     * One contract row. filepath is the server path of the PDF; the wordfile* fields describe its
     * attachment, if any (wordfilepath has no leading slash).
     */
    public static class AllListBean {

        private int id;
        private String prototype_name;
        private String filepath;
        private int filesize;
        private int create_time;
        private int status;
        private String personal_name;
        private String under_sign_name;
        private String wordfilename;
        private String wordfilepath;
        private String wordfiletype;
        private String wordfilesize;

        public int getId() {
            return id;
        }

        public String getPrototype_name() {
            return prototype_name;
        }

        public String getFilepath() {
            return filepath;
        }

        public int getFilesize() {
            return filesize;
        }

        public int getCreate_time() {
            return create_time;
        }

        public int getStatus() {
            return status;
        }

        public String getPersonal_name() {
            return personal_name;
        }

        public String getUnder_sign_name() {
            return under_sign_name;
        }

        public String getWordfilename() {
            return wordfilename;
        }

        public String getWordfilepath() {
            return wordfilepath;
        }

        public String getWordfiletype() {
            return wordfiletype;
        }

        public String getWordfilesize() {
            return wordfilesize;
        }
    }
}
