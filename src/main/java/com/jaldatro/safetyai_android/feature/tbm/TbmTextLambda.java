/*
 * Shows a text with an associated time in milliseconds through TbmScreens.showTimedText.
 */
package com.jaldatro.safetyai_android.feature.tbm;

public final class TbmTextLambda implements we.o_2 { public final String text; public final long timeMillis; public final int bits; public TbmTextLambda(int bits,long timeMillis,String text){this.text=text;this.timeMillis=timeMillis;this.bits=bits;}
   @Override
   public final Object invoke(Object composer, Object changed) {
      // The constructor takes bits, timeMillis and text in that order. bits gets its lowest bit
      // set before w0.x_2.E, so 2 becomes 3.
      w0.p_2 c=(w0.p_2)composer; int flags=w0.x_2.E(bits|1);
      TbmScreens.showTimedText(text,timeMillis,c,flags);
      return he.s_2.a;}
}
