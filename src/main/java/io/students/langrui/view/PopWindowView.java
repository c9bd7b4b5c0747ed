package io.students.langrui.view;

/** The type of a popup field CourseFragment declares; nothing shows it. */
public class PopWindowView {
}
