/*
 * Describes one report filed by a prosecutor against a defendant. Each side has a long id, an
 * avatar string and a name, and the report also has status and type codes, created and updated
 * strings, and two optional text parts. The attachment and content parts are each wrapped in a
 * nested bean that pairs a String value with a Valid flag. The flag and the text are stored
 * separately, so a false Valid can sit beside a non-null string. Every member is a plain accessor
 * with no checks.
 */
package com.calnodor.unicorn.entity.response;

public class ReportResponse {

    /**
     * Null until set. When present, read the text together with its Valid flag, because isValid
     * returning false does not clear what getString returns.
     */
    private AttachmentBean attachment;
    private ContentBean content;
    private String created_at;
    /**
     * defendant and prosecutor are long ids. Their avatar and name strings are carried alongside
     * as separate fields and are not looked up here.
     */
    private long defendant;
    private String defendant_avatar;
    private String defendant_name;
    private long id;
    private long prosecutor;
    private String prosecutor_avatar;
    private String prosecutor_name;
    private int status;
    private int type;
    private String updated_at;

    public AttachmentBean getAttachment() {
        return attachment;
    }

    public ContentBean getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public long getDefendant() {
        return defendant;
    }

    public String getDefendant_avatar() {
        return defendant_avatar;
    }

    public String getDefendant_name() {
        return defendant_name;
    }

    public long getId() {
        return id;
    }

    public long getProsecutor() {
        return prosecutor;
    }

    public String getProsecutor_avatar() {
        return prosecutor_avatar;
    }

    public String getProsecutor_name() {
        return prosecutor_name;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setAttachment(AttachmentBean attachment) {
        this.attachment = attachment;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDefendant(long defendant) {
        this.defendant = defendant;
    }

    public void setDefendant_avatar(String defendant_avatar) {
        this.defendant_avatar = defendant_avatar;
    }

    public void setDefendant_name(String defendant_name) {
        this.defendant_name = defendant_name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setProsecutor(long prosecutor) {
        this.prosecutor = prosecutor;
    }

    public void setProsecutor_avatar(String prosecutor_avatar) {
        this.prosecutor_avatar = prosecutor_avatar;
    }

    public void setProsecutor_name(String prosecutor_name) {
        this.prosecutor_name = prosecutor_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * AttachmentBean and ContentBean have the same shape but are separate types, so one cannot be
     * passed where the other is expected.
     */
    public static class AttachmentBean {

        // 字段名与 JSON 键 "String" / "Valid" 对应
        private String String;
        private boolean Valid;

        /**
         * The field named String does not disturb the return type. A type position looks up types,
         * not fields, so it still resolves to java.lang.String.
         */
        public String getString() {
            return String;
        }

        public boolean isValid() {
            return Valid;
        }

        public void setString(String string) {
            this.String = string;
        }

        /**
         * Valid stays false until setValid runs, so a bean filled only through setString reports
         * isValid false.
         */
        public void setValid(boolean valid) {
            this.Valid = valid;
        }
    }

    /**
     * Same String and Valid pair as AttachmentBean, holding the report's content text. The two
     * setters are independent, so isValid can be false while the string is non-null.
     */
    public static class ContentBean {

        // 字段名与 JSON 键 "String" / "Valid" 对应
        private String String;
        private boolean Valid;

        public String getString() {
            return String;
        }

        public boolean isValid() {
            return Valid;
        }

        public void setString(String string) {
            this.String = string;
        }

        public void setValid(boolean valid) {
            this.Valid = valid;
        }
    }


}
