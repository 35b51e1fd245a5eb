package cn.pelrelor.crm.bean.res;

import java.io.Serializable;

/**
 * 课程成绩
 */
public class SubjectScoreBean implements Serializable {

    /**
     * 科目名称
     */
    private String subjectName;

    /**
     * Read-only here: this class has no setter for the name.
     */
    public String getSubjectName() {
        return subjectName;
    }
}
