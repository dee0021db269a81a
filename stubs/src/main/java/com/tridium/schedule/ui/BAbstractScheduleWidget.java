// Stand-in for Niagara AX's com.tridium.schedule.ui.BAbstractScheduleWidget: a widget of the schedule editors that
// reads its texts from the lexicon of its type's module and checks its input.
package com.tridium.schedule.ui;

import javax.baja.ui.pane.BBorderPane;
import javax.baja.util.Lexicon;

public abstract class BAbstractScheduleWidget extends BBorderPane
{
  public String lex(String key) { return Lexicon.make(getType().getModule(), null).getText(key); }

  /** Throws when the input is not valid. */
  public void validate() throws Exception {}
}
