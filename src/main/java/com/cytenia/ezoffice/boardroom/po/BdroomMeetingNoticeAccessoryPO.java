/*
 * Same shape as BdroomAppAccessoryPO but a separate class, so typed code cannot pass one kind of
 * attachment where the other is expected: a Long id plus accessoryname and accessorysavename
 * strings.
 */
package com.cytenia.ezoffice.boardroom.po;

/**
 * 附件 of a notice, persisted in OA_BDROOMMEETINGNOTICEACCESSORY.
 */
public class BdroomMeetingNoticeAccessoryPO implements java.io.Serializable {
    private Long id;
    /**
     * The setters accept null or empty names without any check.
     */
    private String accessoryname;
    private String accessorysavename;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccessoryname() {
        return accessoryname;
    }

    public void setAccessoryname(String accessoryname) {
        this.accessoryname = accessoryname;
    }

    public String getAccessorysavename() {
        return accessorysavename;
    }

    public void setAccessorysavename(String accessorysavename) {
        this.accessorysavename = accessorysavename;
    }
}
