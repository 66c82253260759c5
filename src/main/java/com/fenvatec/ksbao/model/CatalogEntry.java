/*
 * Tree node for catalogue, subject, quote or notice rows, in which many differently named
 * accessors read and write the same few fields, some of them inherited from TreeNode. Code backs
 * the English-name, image-folder and uid getters; name backs the Chinese-name and subject-name
 * getters; icon backs the database path getters; link backs both end-date getters; selected backs
 * every update flag; owner backs the update info. Because of this sharing, a write through one
 * name changes what every alias of that field returns.
 */
package com.fenvatec.ksbao.model;

import java.util.ArrayList;
import java.util.List;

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
   private String channelName;

   public CatalogEntry() {
      // items starts as an empty list, so getItems, getNoticeList and getNotices return non-null
      // until setItems is given null.
      this.items = new ArrayList();
   }

   public final void setIndex(int index) {
      this.index = index;
   }

   /**
    * There are two setOwner overloads, so a bare null argument is ambiguous and needs a cast to
    * pick Section or CategoryNode.
    */
   public final void setOwner(Section owner) {
      this.owner = owner;
   }

   /**
    * A quote's province: kept as its parent.
    */
   public final void setOwner(CategoryNode owner) {
      // The category goes into the inherited parent field, not into owner, so getOwner and
      // getUpdateInfo do not see it; read it back through getParent.
      this.setParent(owner);
   }

   public final void setIcon(String icon) {
      this.icon = icon;
   }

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

   public final String getAppEName() {
      return this.code;
   }

   public final String getEnglishName() {
      return this.code;
   }

   public final String getSubjectNameEn() {
      return this.code;
   }

   public final String getImageDirName() {
      return this.code;
   }

   public final String getAppCName() {
      return this.name;
   }

   public final String getSubjectName() {
      return this.name;
   }

   /**
    * The subject's name; the title field holds the begin date.
    */
   public final String getTitle() {
      return this.name;
   }

   public final String getFullName() {
      return this.subtitle;
   }

   /**
    * The subject's question database, the same file as getIcon.
    */
   public final String getDbPath() {
      return this.icon;
   }

   public final String getDbName() {
      return this.icon;
   }

   /**
    * The category code (cate_ename) that names the folder of the database.
    */
   public final String getDirName() {
      return this.description;
   }

   public final String getEndTime() {
      return this.link;
   }

   public final boolean isActivated() {
      return this.expanded;
   }

   public final List getNoticeList() {
      return this.items;
   }

   public final List getNotices() {
      return this.items;
   }

   public final String getEndDate() {
      return this.link;
   }

   /**
    * The name the home title shows for the user.
    */
   public final void setChannelName(String channelName) {
      this.channelName = channelName;
   }

   /**
    * selected doubles as the update flag: setHasUpdate(true) or setNewVersionAvailable(true) also
    * makes isSelected, needsUpdate and hasUpdate return true.
    */
   public final boolean needsUpdate() {
      return this.selected;
   }

   public final boolean hasUpdate() {
      return this.selected;
   }

   public final void setHasUpdate(boolean hasUpdate) {
      this.selected = hasUpdate;
   }

   public final void setNewVersionAvailable(boolean available) {
      this.selected = available;
   }

   public final Section getUpdateInfo() {
      return this.owner;
   }

   /**
    * Writes the same owner field that setOwner(Section) sets, so it replaces any section stored
    * earlier.
    */
   public final void setNewSection(Section section) {
      this.owner = section;
   }

   public final void setKey(String key) {
      this.name = key;
   }

   /**
    * setKey and setValue fill name and code, so after setKey("k") and setValue("v") getSubjectName
    * returns "k" and getUid returns "v".
    */
   public final void setValue(String value) {
      this.code = value;
   }

   public final void setQuoteEName(String quoteEName) {
      // description is also what getDirName returns, so after this call getDirName and
      // getQuoteEName return the same value.
      this.description = quoteEName;
   }

   public final String getQuoteEName() {
      return this.description;
   }

   public final String getDataPath() {
      return this.icon;
   }

   public final String getUid() {
      return this.code;
   }

   public final void setOrder(int order) {
      // Stored in the inherited position field, which TreeNode.getPosition returns.
      this.position = order;
   }

   /**
    * The icon's drawable id, kept as the weight that CategoryAdapter draws.
    */
   public final void setTitle(int iconId) {
      this.weight = iconId;
   }
}
