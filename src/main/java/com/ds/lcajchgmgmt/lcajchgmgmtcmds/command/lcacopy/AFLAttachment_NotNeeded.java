/*
 * Declares a copy command that adds no behaviour of its own to the inherited Generic copy command.
 */
package com.ds.lcajchgmgmt.lcajchgmgmtcmds.command.lcacopy;

import com.ds.lcajappbase.lcajappcmds.command.lcacopy.Generic;

public class AFLAttachment_NotNeeded extends Generic
{
}
