package io.students.langrui.activity.course;

/**
 * The course tab's "change trial project": the same screen as AuditionAllProjectActivity.
 */
public class ChangeProjectActivity extends AuditionAllProjectActivity {
}
