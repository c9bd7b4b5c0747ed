package io.students.langrui.view;

/** The type of a span field the list adapters declare; nothing draws with it. */
public class RoundedBackgroundSpan {
}
