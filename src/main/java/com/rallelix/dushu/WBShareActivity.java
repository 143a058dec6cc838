/*
 * Declares an empty public class that has no members and no behavior.
 */
package com.rallelix.dushu;

public class WBShareActivity {}
