package com.example.administrator.jiaoyibao.features.sign.bean;

import java.util.List;

/**
 * Gson target for get_already_sign_file: the contracts both sides have signed (status 2), with
 * their mediation state (0 none, 1 under mediation, 2 mediated). The list is null when there are
 * none.
 */
public class Finished_ListBean {

    private List<GetAlreadySignFileBean> get_already_sign_file;

    public List<GetAlreadySignFileBean> getGet_already_sign_file() {
        return get_already_sign_file;
    }

    /**
     * One contract row. filepath is the server path of the PDF; the wordfile* fields describe its
     * attachment, if any (wordfilepath has no leading slash).
     */
    public static class GetAlreadySignFileBean {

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
        private int mediate;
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

        public int getMediate() {
            return mediate;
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
