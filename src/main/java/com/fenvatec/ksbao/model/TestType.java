/*
 * Lists the test kinds, each with a Chinese label, a key string and a numeric code; Paper.setType
 * compares against these codes and reuses some labels as names.
 */
package com.fenvatec.ksbao.model;

public enum TestType {
   ChapterTest("章节练习", "tkChapterTest", 1),
   RandExam("模拟考试", "tkRandExam", 2),
   HistoryTest("温习", "tkHistoryTest", 3),
   FavTest("我的收藏", "tkFavTest", 4),
   StarTest("星级试题", "tkStarTest", 5),
   FindTest("查找试题", "tkFindTest", 6),
   ErrTest("错题重做", "tkErrTest", 7),
   UserNote("用户笔记", "tkUserNote", 8),
   ChapterCheck("章节测验", "tkChapterCheck", 9),
   ErrTop("错题排行", "tkErrTop", 10),
   FavTop("收藏排行", "tkFavTop", 11),
   RandomTest("随机练习", "tkRandomTest", 12),
   Unknown("未知", "unknown", 12);

   private String label;
   private int code;
   private String key;

   private TestType(String label, String key, int code) {
      this.label = label;
      this.key = key;
      this.code = code;
   }

   // Returns the first type with the given code, or Unknown when none matches.
   public static TestType fromCode(int code) {
      TestType[] types;
      int length = (types = values()).length;

      for(int i = 0; i < length; ++i) {
         TestType type = types[i];
         // Scans in declaration order and returns the first hit, so fromCode(7) gives ErrTest and
         // fromCode(12) gives RandomTest, which is declared before Unknown.
         if(type.code == code) {
            return type;
         }
      }

      return Unknown;
   }

   public final String getLabel() {
      return this.label;
   }

   public final int getCode() {
      return this.code;
   }
}
