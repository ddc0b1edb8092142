/*
 * One question category holding its id, its name and a list of child question entries.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

import java.util.List;

public class CommonProblemModel extends BaseModel{

    public String requestTypeId;
    public String requestTypeName;
    public List<CommonProblemChildrenModel> list;
}
