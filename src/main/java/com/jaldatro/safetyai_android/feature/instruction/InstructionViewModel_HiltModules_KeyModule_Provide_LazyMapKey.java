/*
 * Records InstructionViewModel's fully qualified class name as the string lazyClassKeyName, with a
 * static field typed to that class.
 */
package com.jaldatro.safetyai_android.feature.instruction;

public final class InstructionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static InstructionViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaldatro.safetyai_android.feature.instruction.InstructionViewModel";
}
