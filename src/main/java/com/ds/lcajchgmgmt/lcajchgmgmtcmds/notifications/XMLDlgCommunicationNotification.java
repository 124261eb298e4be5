package com.ds.lcajchgmgmt.lcajchgmgmtcmds.notifications;

import com.dassault_systemes.pprnblcabase.notifications.LCAHookupNotification;

/**
 * Do pass the string to print in the dialog box here
 */
public class XMLDlgCommunicationNotification extends LCAHookupNotification {
  private String[] _strMessages = null;
  boolean _ok = true;

  public XMLDlgCommunicationNotification(Object obj, String sAction, String[] strMessages, boolean ok) {
    super(obj, sAction);
    _ok = ok;
    if (strMessages == null) {
      return;
    }
    int length = strMessages.length;
    _strMessages = new String[length];
    for (int i = 0; i < length; i++) {
      _strMessages[i] = strMessages[i];
    }
  }

  public String[] getMessages() {
    return _strMessages;
  }

  /**
   * Getter method for _ok
   * @return boolean, true if the cmd is executed OK.
   */
  public boolean getOKFlag() {
    return _ok;
  }
}
