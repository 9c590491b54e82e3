/*
 * Holds shared keys for chat code: timestamp and object id field names, extra keys, and the page
 * size.
 */
package com.sydenex.client.im.chat.base;

public class Constant {
    public static final String UPDATED_AT = "updatedAt";
    public static final String CREATED_AT = "createdAt";


    /**
     * 每页请求的条数
     */
    public static final int PAGE_SIZE = 10;



    // Extras

    public static final String OBJECT_ID = "objectId";

    /**
     * Extra keys whose value is the same text as the constant name.
     */
    public static final String HOUSE_ID = "HOUSE_ID";

    public static final String LOCAL_FILE_PATH = "LOCAL_FILE_PATH";



}
