/*
 * TreeNode subclass with no members of its own; all of its state is inherited.
 */
package com.fenvatec.ksbao.model;

public final class ChapterNode extends TreeNode {
}
