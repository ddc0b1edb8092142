/*
 * Comment totals for one id, as ints: all comments and valid comments.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class CommentNumberModel extends BaseModel{

    public String id;
    public int commentNum;
    public int validCommentNum;
}
