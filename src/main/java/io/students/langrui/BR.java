/*
 * Assigns each bindable property name a small int id; DataBinderMapperImpl maps these ids back to
 * names.
 */
package io.students.langrui;

/**
 * DataBinding 数据绑定所有框架的数据类型
 */
public class BR {
  public static final int _all = 0;

  public static final int msg = 1;

  public static final int title = 2;
}
