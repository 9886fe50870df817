package com.norledor.liveindia.bihar.data;

import java.io.Serializable;

/**
 * One user comment on a story.
 */
public class CommentData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String comment_body_value;
    /**
     * Seconds since the epoch, as a decimal string; may be empty.
     */
    private String created;

    public String getName() {
        return name;
    }

    public String getComment_body_value() {
        return comment_body_value;
    }

    public String getCreated() {
        return created;
    }
}
