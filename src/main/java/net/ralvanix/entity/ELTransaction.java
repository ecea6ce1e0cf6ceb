/*
 * Read-only record of one transaction object from the history response, with every field kept as
 * text.
 */
package net.ralvanix.entity;

import org.json.JSONObject;

public class ELTransaction {
    private String transactionID, transactionDate, planAmount, operatorName, mobileNo, status;

    /**
     * A missing key leaves its field empty rather than null; the tests build one from only an ID
     * and a status. A null object throws NullPointerException.
     */
    public ELTransaction(JSONObject object) {
        transactionID = object.optString("transactionID");
        transactionDate = object.optString("transactionDate");
        planAmount = object.optString("planAmount");
        operatorName = object.optString("operatorName");
        mobileNo = object.optString("mobileNo");
        status = object.optString("status");
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getPlanAmount() {
        return planAmount;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getStatus() {
        return status;
    }
}
