package com.example.administrator.jiaoyibao.features.sign.bean;

import java.util.List;

/**
 * Gson target for get_wait_sign_me: the contracts others sent that wait for this user's signature
 * (status 3). The list is null when there are none.
 */
public class Wait_Me_ListBean {

    private List<WaitMeListBean> wait_me_list;

    public List<WaitMeListBean> getWait_me_list() {
        return wait_me_list;
    }

    /**
     * One contract row. filepath is the server path of the PDF; the wordfile* fields describe its
     * attachment, if any (wordfilepath has no leading slash).
     */
    public static class WaitMeListBean {

        private int id;
        private String prototype_name;
        private String filepath;
        private int filesize;
        private int create_time;
        private int status;
        private int user_id;
        private String personal_name;
        private String under_sign_tel;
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

        public int getUser_id() {
            return user_id;
        }

        public String getPersonal_name() {
            return personal_name;
        }

        public String getUnder_sign_tel() {
            return under_sign_tel;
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
