/*
 * The four ways a paper can be worked: exercise, examination, browse and redo.
 */
package com.fenvatec.ksbao.model;

public enum PracticeMode {
   Exercise,
   Examination,
   Browse,
   Redo;
}
