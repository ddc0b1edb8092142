/*
 * BaseResponse typed with the nested Data, which holds a total count and a list of ApprovalBean.
 * The accessor names differ from the field names: getTotal and setTotal use totalCnt, and
 * getApprovals and setApprovals use list.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseResponse;

import java.util.List;

/**
 * 审批
 */
public class GetApprovalResponse extends BaseResponse<GetApprovalResponse.Data> {


    public static class Data {
        /**
         * Package-private, so classes in the same package can read these fields directly without
         * the accessors. list is null until set.
         */
        int totalCnt;
        List<ApprovalBean> list;

        public int getTotal() {
            return totalCnt;
        }

        public void setTotal(int total) {
            this.totalCnt = total;
        }

        public List<ApprovalBean> getApprovals() {
            return list;
        }

        public void setApprovals(List<ApprovalBean> approvals) {
            this.list = approvals;
        }
    }
}
