/*
 * Holds a response with a ret status and one data object. That object holds a checked flag, the
 * bonus_gold and times values as text, and a task list whose entries each have a title, content, a
 * goal and a completed value. There is no code field and there are no setters.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class SigninBean {
    private String ret;
    private DataBean data;

    public String getRet() {
        return ret;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A boolean, unlike the other fields, so it reads false when parsing leaves it unset.
         */
        private boolean is_checked;
        private List<TaskListBean> task_list;
        private String bonus_gold;
        private String times;

        public boolean isIs_checked() {
            return is_checked;
        }

        public List<TaskListBean> getTask_list() {
            return task_list;
        }

        public String getBonus_gold() {
            return bonus_gold;
        }

        public String getTimes() {
            return times;
        }

        public static class TaskListBean {
            /**
             * completed and goal are both text, so comparing them needs them parsed to numbers
             * first.
             */
            private String completed;
            private String content;
            private String goal;
            private String title;

            public String getCompleted() {
                return completed;
            }

            public String getContent() {
                return content;
            }

            public String getGoal() {
                return goal;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
