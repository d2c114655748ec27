/*
 * Scheduled task that clears the top flag on dimension content relations whose top date has
 * passed.
 */
package com.fenvoza.contentadvance.util;

import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.schedule.SystemTask;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.schema.ZCDimensionContentRela;

import java.util.Date;

public class ContentadvanceCancelTopTask extends SystemTask {
  public static final String ID = "com.fenvoza.contentadvance.ContentadvanceCancelTopTask";

  public void execute() {
    // The work runs on a new thread, so execute returns before the update is done and a failure is
    // only logged.
    new Thread() {
      public void run() {
        Date now = new Date();
        Transaction trans = new Transaction();
        // Selects rows with TopFlag above 0 and TopDate at or before now; all are set to 0 and
        // saved in one transaction.
        DAOSet<ZCDimensionContentRela> sets = new ZCDimensionContentRela().query(new Q(
            "where TopFlag>0 and TopDate<=?", now));
        if (sets != null && sets.size() > 0) {
          for (ZCDimensionContentRela rela : sets) {
            rela.setTopFlag(0L);
          }
        }
        trans.update(sets);
        if (!trans.commit()) {
          LogUtil.error("取消置顶失败" + trans.getExceptionMessage());
        }
      }

    }.start();

  }

  public String getExtendItemID() {
    return ID;
  }

  public String getExtendItemName() {
    return "@{Contentadvance.Task.CancelTop}";
  }

  public String getDefaultCronExpression() {
    // In five-field cron form this fires at minute 30 of every hour.
    return "30 * * * *";
  }
}
