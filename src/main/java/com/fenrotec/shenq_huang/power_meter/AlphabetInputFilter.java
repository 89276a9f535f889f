/*
 * Keeps an Android text field to a single lowercase letter a–z. Each edit is applied to a copy of
 * the current text, and the edit is rejected unless the result is exactly one such letter.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlphabetInputFilter implements InputFilter  {

    Pattern mPattern;

    public AlphabetInputFilter() {
        mPattern=Pattern.compile("[a-z]");//正则表达式，只允许单个小写字母a~z
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        //获取隔开的字段
        CharSequence before = dest.subSequence(0, dstart).toString();
        CharSequence inserted = source.subSequence(start, end).toString();
        CharSequence after = dest.subSequence(dend, dest.length()).toString();

        //拼接并判断
        CharSequence text = TextUtils.concat(before, inserted,after);
        Matcher matcher = mPattern.matcher(text);
        // With "a" in the field, typing "b" gives "ab" and is rejected. A deletion also returns
        // "", which still deletes, because a deletion's source is already empty.
        if (!matcher.matches()) {
            return "";
        }
        return null;
    }
}
