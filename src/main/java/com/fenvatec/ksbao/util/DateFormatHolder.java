/*
 * Supplies each thread its own lazily created "yyyy/MM/dd" SimpleDateFormat.
 */
package com.fenvatec.ksbao.util;

import java.text.SimpleDateFormat;

final class DateFormatHolder extends ThreadLocal {
  @Override
  protected final Object initialValue() {
    return new SimpleDateFormat("yyyy/MM/dd");
  }
}
