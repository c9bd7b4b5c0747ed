/*
 * Empty public class with no fields, methods or constructors.
 */
package io.students.langrui;

public class DataBindingTriggerClass {
}
