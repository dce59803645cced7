/*
 * Orders Person objects by header word, with "#" placed after every other word.
 */
package com.rennetra.lapple.persimmon.utils;

import com.rennetra.lapple.persimmon.utils.links.bean.Person;

import java.util.Comparator;

/**
 * 联系人按首字母分组排序, with the "#" group last.
 */
public class ContactComparator implements Comparator<Person> {

    @Override
    public int compare(Person lhs, Person rhs) {
        String l = lhs.getHeaderWord();
        String r = rhs.getHeaderWord();
        if (l.equals(r)) {
            return 0;
        }
        // Equal words have already returned 0, so here "#" meets a different word. "#" against "A"
        // gives 1 and "A" against "#" gives -1, which keeps "#" last. All other pairs use String
        // order.
        if ("#".equals(l)) {
            return 1;
        }
        if ("#".equals(r)) {
            return -1;
        }
        return l.compareTo(r);
    }
}
