/*
 * Read-only holder for four step lists nested inside one data record. The lists are split between
 * developer and agent, and between full and loan.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class DealProcessBean {
    private String ret;
    private String code;
    private DataBean data;

    public String getRet() {
        return ret;
    }

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> developerFullSteps;
        private List<String> developerLoanSteps;
        private List<String> agentFullSteps;
        private List<String> agentLoanSteps;

        /**
         * Each list keeps the order it was filled in. A list that was never set returns null, not
         * an empty list, so check it before iterating.
         */
        public List<String> getDeveloperFullSteps() {
            return developerFullSteps;
        }

        public List<String> getDeveloperLoanSteps() {
            return developerLoanSteps;
        }

        public List<String> getAgentFullSteps() {
            return agentFullSteps;
        }

        public List<String> getAgentLoanSteps() {
            return agentLoanSteps;
        }
    }
}
