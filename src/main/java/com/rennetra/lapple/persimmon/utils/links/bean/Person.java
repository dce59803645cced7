/*
 * Holds one contact entry for an alphabetic list. The constructors turn the name into pinyin
 * through PinYinUtils and keep its first character as the group key in headerWord, alongside the
 * avatar URL, role and ids. The five-argument constructor routes the key through checkpinyin, so
 * anything but an uppercase A to Z becomes "#". The one-argument constructor keeps the raw first
 * character.
 */
package com.rennetra.lapple.persimmon.utils.links.bean;

import com.rennetra.lapple.persimmon.utils.links.utils.PinYinUtils;

public class Person {
    private String pinyin;//汉字转换成拼音
    private String name;//姓名
    private String headerWord;//每个item组名的拼音首字母
    private String headurl;//头像URL
    private String[] words = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private int memberid;
    private int userid;
    private String rolename;

    public Person(String name){
        this.name=name;
        pinyin = PinYinUtils.getPinyin(name);
        // Takes the first character unchecked; an empty pinyin string makes substring throw
        // StringIndexOutOfBoundsException.
        headerWord = pinyin.substring(0, 1);
    }
    public Person(String name, String headUrl, String rolename, int memberid, int userid) {
        this.name = name;
        this.headurl = headUrl;
        pinyin = PinYinUtils.getPinyin(name);
        // Must run after pinyin is set, since checkpinyin reads it: pinyin "ZHANG" gives "Z",
        // while a pinyin starting with a digit or a lowercase letter gives "#".
        headerWord=checkpinyin();
        this.rolename=rolename;
        this.memberid=memberid;
        this.userid=userid;
    }

    /**
     * 判断拼音首字母是否是大写字母，数字和特殊字符为#
     */
    private String checkpinyin(){
        for(int i=0;i<words.length;i++){
            if(pinyin.substring(0,1).equals(words[i])){
               // Also writes the field as a side effect, though the constructor assigns the same
               // returned value right after.
               headerWord=pinyin.substring(0,1);
                return headerWord;
            }
        }
        return "#";
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setHeaderWord(String headerWord) {
        this.headerWord = headerWord;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getName() {
        return name;
    }

    public int getMemberId(){
        return memberid;
    }

    public void setMemberId(int memberid){
        this.memberid=memberid;
    }

    public int getUserId(){
        return userid;
    }

    public void setUserId(int userid){
        this.userid=userid;
    }

    public String getRoleName(){
        return rolename;
    }

    public void setRoleName(String rolename){
        this.rolename=rolename;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeaderWord() {
        return headerWord;
    }
}
