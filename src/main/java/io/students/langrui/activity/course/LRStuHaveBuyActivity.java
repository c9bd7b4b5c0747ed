package io.students.langrui.activity.course;

/**
 * The bought projects: the same screen as LRStudentAllProjectActivity under another name.
 */
public class LRStuHaveBuyActivity extends LRStudentAllProjectActivity {
}
