/*
 * Read-only holder for one full resume record. The top-level data record carries scalar personal
 * fields and four lists, and each list's elements are a small nested type: jobs, work history,
 * education and images. Nothing here assigns a field, so each getter returns null until the fields
 * are set from outside.
 */
package com.zx.wzdsb.bean;

import java.util.List;

public class MyResumeDetailBean2 {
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
        /**
         * These four lists hold distinct nested types. Each may be null rather than empty when
         * missing, so check before iterating.
         */
        private List<JobsBean> jobs;
        private List<WorkExpBean> work_exp;
        private List<EduExpBean> edu_exp;
        private List<WorkImgsBean> work_imgs;
        private String area;
        /**
         * The birthday is text, not a date type, so any age or date calculation needs the caller
         * to parse it.
         */
        private String birthday;
        private String content;
        private String education;
        private String exp;
        private String exp_top;
        private String gender;
        private String img;
        private String name;
        private String phone;
        /**
         * Salary is a String, as are exp and exp_top, so numeric comparison of any of them needs a
         * parse.
         */
        private String salary;

        public List<JobsBean> getJobs() {
            return jobs;
        }

        public List<WorkExpBean> getWork_exp() {
            return work_exp;
        }

        public List<EduExpBean> getEdu_exp() {
            return edu_exp;
        }

        public List<WorkImgsBean> getWork_imgs() {
            return work_imgs;
        }

        public String getArea() {
            return area;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getContent() {
            return content;
        }

        public String getEducation() {
            return education;
        }

        public String getExp() {
            return exp;
        }

        public String getExp_top() {
            return exp_top;
        }

        public String getGender() {
            return gender;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getSalary() {
            return salary;
        }

        /**
         * Pairs a category with a job, both as strings.
         */
        public static class JobsBean {
            private String category;
            private String job;

            public String getCategory() {
                return category;
            }

            public String getJob() {
                return job;
            }
        }

        /**
         * One work-history entry. job_start and job_end are strings, so this class never checks
         * that the start comes before the end.
         */
        public static class WorkExpBean {
            private String company_name;
            private String job_end;
            private String job_start;
            private String position;

            public String getCompany_name() {
                return company_name;
            }

            public String getJob_end() {
                return job_end;
            }

            public String getJob_start() {
                return job_start;
            }

            public String getPosition() {
                return position;
            }
        }

        /**
         * One education entry with a school, a major and a graduation time, all as text.
         */
        public static class EduExpBean {
            private String graduation_time;
            private String major;
            private String school;

            public String getGraduation_time() {
                return graduation_time;
            }

            public String getMajor() {
                return major;
            }

            public String getSchool() {
                return school;
            }
        }

        /**
         * A single url string for each image entry.
         */
        public static class WorkImgsBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
