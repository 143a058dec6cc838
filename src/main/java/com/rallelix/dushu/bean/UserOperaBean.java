/*
 * Wraps an operation response whose result carries only a member uid, kept as text.
 */
package com.rallelix.dushu.bean;

import com.draralor.BaseBean;

public class UserOperaBean extends BaseBean {

    public OperaBeanResult result;

    public OperaBeanResult getResult() {
        return result;
    }

    public void setResult(OperaBeanResult result) {
        this.result = result;
    }

    /**
     * A non-static inner class, so creating an OperaBeanResult needs an enclosing UserOperaBean
     * instance.
     */
    public class OperaBeanResult {

        public String memberUid;

        public String getMemberUid() {
            return memberUid;
        }

        public void setMemberUid(String memberUid) {
            this.memberUid = memberUid;
        }
    }

}
