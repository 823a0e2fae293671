/*
 * Prints null, because appending a null String reference with += adds the text null.
 */
package com.obbedex.ft_sdk_tw.ui;

public class Test {

    public static void main(String[] args) {
        String Url = "";
        Url += (String)null;
        System.out.print(Url);
    }

}
