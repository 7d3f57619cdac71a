/*
 * Empty interface with no methods, so implementers gain no members from it.
 */
package com.jaldatro.safetyai_android.feature.tbm;

public interface TbmCallback {}
