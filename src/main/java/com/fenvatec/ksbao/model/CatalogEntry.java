package com.fenvatec.ksbao.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Tree node for a catalog entry with its own item list, an owning Section, and expanded and
 * selected flags.
 */
public final class CatalogEntry extends TreeNode {
   private String title;
   private String subtitle;
   private String icon;
   private String link;
   private int size;
   private List items;
   private boolean expanded;
   private Section owner;
   private boolean selected;
   private int index;

   /**
    * items starts empty, so getItems returns a list unless setItems was given null.
    */
   public CatalogEntry() {
      this.items = new ArrayList();
   }

   public final void setIndex(int index) {
      this.index = index;
   }

   public final void setOwner(Section owner) {
      this.owner = owner;
   }

   public final void setIcon(String icon) {
      this.icon = icon;
   }

   /**
    * Stores the list by reference, replacing the one created by the constructor.
    */
   public final void setItems(List items) {
      this.items = items;
   }

   public final void setSelected(boolean selected) {
      this.selected = selected;
   }

   public final boolean isSelected() {
      return this.selected;
   }

   public final Section getOwner() {
      return this.owner;
   }

   public final void setSize(int size) {
      this.size = size;
   }

   public final void setExpanded(boolean expanded) {
      this.expanded = expanded;
   }

   public final boolean isExpanded() {
      return this.expanded;
   }

   public final String getIcon() {
      return this.icon;
   }

   public final int getSize() {
      return this.size;
   }

   public final void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
   }

   public final String getSubtitle() {
      return this.subtitle;
   }

   public final void setLink(String link) {
      this.link = link;
   }

   public final List getItems() {
      return this.items;
   }

   public final void setTitle(String title) {
      this.title = title;
   }

   public final String getLink() {
      return this.link;
   }
}
