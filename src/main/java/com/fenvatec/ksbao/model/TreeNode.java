/*
 * Serializable base node with a name, code, description, weight, position, priority, a parent link
 * and a child list, ordered by an Integer sort key. getId reads priority through the overridable
 * getPriority, so a subclass that changes getPriority also changes getId. Children start as an
 * empty list; addChild appends to it and setChildren replaces it.
 */
package com.fenvatec.ksbao.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TreeNode implements Serializable, Comparable {
   private int state;
   private Integer sortKey;
   protected String name;
   protected String code;
   protected TreeNode parent;
   protected List children = new ArrayList();
   protected int priority;
   protected String description;
   protected int weight;
   protected int position;

   public final void markCompleted() {
      // Sets state to 1; nothing here clears it again.
      this.state = 1;
   }

   public final void addChild(TreeNode child) {
      this.children.add(child);
   }

   public final void setSortKey(Integer sortKey) {
      this.sortKey = sortKey;
   }

   public final void setParent(TreeNode parent) {
      this.parent = parent;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final void setChildren(List children) {
      this.children = children;
   }

   public final void setCode(String code) {
      this.code = code;
   }

   @Override
   public int compareTo(Object other) {
      // Orders by sortKey, ascending. Both nodes need a non-null sortKey and other must be a
      // TreeNode, or this throws NullPointerException or ClassCastException. Example: keys 3 and 5
      // give a negative result.
      return this.sortKey.compareTo(Integer.valueOf(((TreeNode)other).sortKey.intValue()));
   }

   public final void setDescription(String description) {
      this.description = description;
   }

   public final void setWeight(int weight) {
      this.weight = weight;
   }

   public final void setPosition(int position) {
      this.position = position;
   }

   public final void setPriority(int priority) {
      this.priority = priority;
   }

   public String getName() {
      return this.name;
   }

   public int getPriority() {
      return this.priority;
   }

   public final List getChildren() {
      return this.children;
   }

   public final String getCode() {
      return this.code;
   }

   public final String getDescription() {
      return this.description;
   }

   public final int getWeight() {
      return this.weight;
   }

   public final TreeNode getParent() {
      return this.parent;
   }

   public final int getChildCount() {
      // Throws NullPointerException if setChildren was given null.
      return this.children.size();
   }

   public final int getPosition() {
      return this.position;
   }

   public int getId() {
      return this.getPriority();
   }

   public final void setId(int id) {
      // Id and priority share one field, so setId(4) makes getPriority return 4.
      this.priority = id;
   }

   /**
    * The icon's drawable id is kept as the weight, which CategoryAdapter draws.
    */
   public final void setIcon(int iconId) {
      this.weight = iconId;
   }
}
