/*
 * Works out who may read an information item and stores that range, by merging the reader settings
 * of its channel (employees, organisations, groups) with the item's own settings. Reader sets
 * arrive as delimited strings: employee ids wrapped as $id$$id$, organisations as *id**id*, groups
 * as @id@@id@, and each parser strips the outer pair of characters before splitting. save reads
 * the channel's three reader columns, passes them with the item values to getRange, writes the
 * ispublic flag and then batch-inserts one row per reader id into the user, org and group link
 * tables in a single transaction. update clears the item's link rows and then calls save.
 */
package com.cytenia.ezoffice.information.common.util;

import com.cytenia.common.util.DataSourceBase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaveInfoReader
{
  private static SaveInfoReader instance = null;

  private SaveInfoReader()
  {
  }

  /**
   * Creates the instance lazily on first call; the class keeps no per-call state, so every method
   * works only on its arguments and the database.
   */
  public static SaveInfoReader getInstance()
  {
    if (instance == null)
      instance = new SaveInfoReader();
    return instance;
  }

  /**
   * Keeps the item's employees that fall inside the channel's range: an id is kept directly if the
   * channel names it as $id$, otherwise it is kept if the employee belongs to one of the channel's
   * organisations or groups. Results are deduplicated in first-seen order.
   */
  public List getInfoReadEmpOracle(String infoReadEmp, String channelReadEmp, String channelReadOrg, String channelReadGroup)
  {
    List result = new ArrayList();
    String[] tmp = null;

    // Drops the leading and trailing delimiter, e.g. "$12$$34$" becomes "12$$34"; an empty string
    // would make this substring call throw.
    infoReadEmp = infoReadEmp.substring(1, infoReadEmp.length() - 1);
    // A '$' left after stripping means more than one id, so "12$$34" splits to ["12","34"]; a
    // single id such as "12" has none and becomes a one-element array.
    if (infoReadEmp.indexOf("$") > 0)
      tmp = infoReadEmp.split("\\$\\$");
    else {
      tmp = new String[1];
      tmp[0] = infoReadEmp;
    }
    DataSourceBase dsb = new DataSourceBase();
    Connection conn = null;
    PreparedStatement pstmt = null;
    PreparedStatement pstmt2 = null;
    ResultSet rs = null;
    String empid = "";
    try {
      conn = dsb.getDataSource().getConnection();
      // Matches when the channel group string contains "@<group_id>@" for a group the employee is
      // in; the group string is bound as the left side of LIKE, using Oracle's to_char and ||
      // concatenation.
      pstmt = conn.prepareStatement("select emp_id from org_user_group where emp_id=? and ? like '%@'||to_char(group_id)||'@%'");
      String sql2 = "select emp_id from org_organization_user ou, org_organization org where ou.org_id=org.org_id and ou.emp_id=? and (";
      if (!(channelReadOrg.equals(""))) {
        String[] tmp2 = null;
        channelReadOrg = channelReadOrg.substring(1, channelReadOrg.length() - 1);
        if (channelReadOrg.indexOf("*") > 0)
          tmp2 = channelReadOrg.split("\\*\\*");
        else {
          tmp2 = new String[1];
          tmp2[0] = channelReadOrg;
        }
        // Adds one LIKE placeholder per organisation, starting at parameter 2 because parameter 1
        // is emp_id.
        for (int i = 0; i < tmp2.length; ++i) {
          sql2 = new StringBuilder().append(sql2).append(" org.orgidstring like ? or ").toString();
        }
        // The always-false "1>1" absorbs the trailing "or", so two organisations give "(
        // org.orgidstring like ? or  org.orgidstring like ? or  1>1)".
        sql2 = new StringBuilder().append(sql2).append(" 1>1)").toString();
        pstmt2 = conn.prepareStatement(sql2);
        // org patterns are bound once; parameter 1 (emp_id) is set per employee below
        for (int i = 0; i < tmp2.length; ++i) {
          // Each pattern matches an orgidstring containing "$<org id>$", so an employee in that
          // organisation or in any organisation whose path string includes it is matched.
          pstmt2.setString(i + 2, "%$" + tmp2[i] + "$%");
        }
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }

    for (int i = 0; i < tmp.length; ++i) {
      // Checking with both delimiters stops id 2 matching inside "$12$".
      if ((!(channelReadEmp.equals(""))) && (channelReadEmp.indexOf("$" + tmp[i] + "$") >= 0)) {
        result.add(tmp[i]);
      }
      else {
        if (!(channelReadOrg.equals(""))) {
          try {
            pstmt2.setLong(1, Long.parseLong(tmp[i]));
            rs = pstmt2.executeQuery();
            if (rs.next()) {
              empid = rs.getString(1);
              if (!(result.contains(empid))) {
                result.add(empid);
              }
            }

            rs.close();
          } catch (SQLException e) {
            e.printStackTrace();
          }
        }
        // With no channel groups the group query is skipped; an id already added by the org query
        // is not added twice because of the contains check.
        if (channelReadGroup.equals(""))
          continue;
        try
        {
          pstmt.setLong(1, Long.parseLong(tmp[i]));
          pstmt.setString(2, channelReadGroup);
          rs = pstmt.executeQuery();
          if (rs.next()) {
            empid = rs.getString(1);
            if (!(result.contains(empid))) {
              result.add(empid);
            }
          }

          rs.close();
        } catch (SQLException e) {
          e.printStackTrace();
        }
      }
    }

    try
    {
      conn.close();
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Splits and deduplicates the item's employee ids in order; the three channel arguments are not
   * read, so the channel's range does not narrow this list.
   */
  public List getInfoReadEmp(String infoReadEmp, String channelReadEmp, String channelReadOrg, String channelReadGroup)
  {
    List result = new ArrayList();
    String[] tmp = null;

    infoReadEmp = infoReadEmp.substring(1, infoReadEmp.length() - 1);
    if (infoReadEmp.indexOf("$") > 0)
      tmp = infoReadEmp.split("\\$\\$");
    else {
      tmp = new String[1];
      tmp[0] = infoReadEmp;
    }
    for (int k = 0; k < tmp.length; ++k) {
      if (result.contains(tmp[k]))
        continue;
      result.add(tmp[k]);
    }

    return result;
  }

  /**
   * Returns an empty list whenever the channel has no group readers; otherwise it uses the item's
   * groups, or the channel's groups if the item has none, split on "@@" after stripping the outer
   * '@'.
   */
  public List getInfoReadGroup(String infoReadGroup, String channelReadGroup) {
    List result = new ArrayList();
    if (channelReadGroup.equals(""))
      return result;

    infoReadGroup = (infoReadGroup == null) ? "" : infoReadGroup;
    String groupString = "";
    if ("".equals(infoReadGroup))
      groupString = channelReadGroup;
    else {
      groupString = infoReadGroup;
    }
    groupString = groupString.substring(1, groupString.length() - 1);
    String[] tmp = null;
    if (groupString.indexOf("@") > 0)
      tmp = groupString.split("\\@\\@");
    else {
      tmp = new String[1];
      tmp[0] = groupString;
    }
    for (int k = 0; k < tmp.length; ++k) {
      if (result.contains(tmp[k])) {
        continue;
      }
      result.add(tmp[k]);
    }

    return result;
  }

  /**
   * Same rule as getInfoReadGroup for organisations: empty when the channel has none, item value
   * preferred over the channel value, split on "**".
   */
  public List getInfoReadOrg(String infoReadOrg, String channelReadOrg) {
    List result = new ArrayList();
    if (channelReadOrg.equals(""))
      return result;

    infoReadOrg = (infoReadOrg == null) ? "" : infoReadOrg;
    String orgString = "";
    if ("".equals(infoReadOrg))
      orgString = channelReadOrg;
    else {
      orgString = infoReadOrg;
    }
    String[] tmp = null;
    orgString = orgString.substring(1, orgString.length() - 1);
    if (orgString.indexOf("*") > 0)
      tmp = orgString.split("\\*\\*");
    else {
      tmp = new String[1];
      tmp[0] = orgString;
    }
    for (int k = 0; k < tmp.length; ++k) {
      if (result.contains(tmp[k])) {
        continue;
      }
      result.add(tmp[k]);
    }

    return result;
  }

  /**
   * Produces a map with "ispublic" and "flag" as "1"/"0" strings, plus "reademp", "readorg" and
   * "readgroup" lists for each item value that ends up non-empty. Null inputs are treated as empty
   * strings.
   */
  public Map getRange(String channelReadEmp, String channelReadOrg, String channelReadGroup, String infoReadEmp, String infoReadOrg, String infoReadGroup)
  {
    channelReadEmp = (channelReadEmp == null) ? "" : channelReadEmp;
    channelReadOrg = (channelReadOrg == null) ? "" : channelReadOrg;
    channelReadGroup = (channelReadGroup == null) ? "" : channelReadGroup;
    infoReadEmp = (infoReadEmp == null) ? "" : infoReadEmp;
    infoReadOrg = (infoReadOrg == null) ? "" : infoReadOrg;
    infoReadGroup = (infoReadGroup == null) ? "" : infoReadGroup;

    Map result = new HashMap();

    // With no readers set anywhere, the item is public and save writes no link rows.
    if (("".equals(channelReadEmp)) && ("".equals(channelReadOrg)) && ("".equals(channelReadGroup)) && ("".equals(infoReadEmp)) && ("".equals(infoReadOrg)) && ("".equals(infoReadGroup)))
    {
      result.put("ispublic", "1");
      result.put("flag", "0");
    }
    else {
      List readEmp;
      List readOrg;
      // Whichever side is completely empty takes the other side's three values, so an item with no
      // settings inherits the channel range and a channel with no settings lets the item's range
      // stand unchanged.
      if (("".equals(channelReadEmp)) && ("".equals(channelReadOrg)) && ("".equals(channelReadGroup))) {
        channelReadEmp = infoReadEmp;
        channelReadOrg = infoReadOrg;
        channelReadGroup = infoReadGroup;
      }
      if ((infoReadEmp.equals("")) && (infoReadOrg.equals("")) && (infoReadGroup.equals(""))) {
        infoReadEmp = channelReadEmp;
        infoReadOrg = channelReadOrg;
        infoReadGroup = channelReadGroup;
      }
      result.put("ispublic", "0");
      result.put("flag", "1");

      if (!(infoReadEmp.equals(""))) {
        readEmp = getInfoReadEmp(infoReadEmp, channelReadEmp, channelReadOrg, channelReadGroup);

        result.put("reademp", readEmp);
      }

      // getInfoReadOrg and getInfoReadGroup also look at the channel value: a channel with
      // employee "$5$" only and an item with org "*3*" gives readorg = [] here, so no org row is
      // inserted.
      if (!(infoReadOrg.equals(""))) {
        readOrg = getInfoReadOrg(infoReadOrg, channelReadOrg);
        result.put("readorg", readOrg);
      }

      if (!(infoReadGroup.equals(""))) {
        List readGroup = getInfoReadGroup(infoReadGroup, channelReadGroup);
        result.put("readgroup", readGroup);
      }
    }
    return result;
  }

  /**
   * Runs with auto-commit off, so the ispublic update and every link insert commit together or are
   * rolled back together on any SQLException, which is then rethrown as a RuntimeException.
   */
  public void save(String channelId, String otherChannel, String infoId, String infoReadEmp, String infoReadOrg, String infoReadGroup) {
    DataSourceBase dsb = new DataSourceBase();
    Connection conn = null;
    PreparedStatement pstmt = null;
    try {
      conn = dsb.getDataSource().getConnection();
      conn.setAutoCommit(false);
      String channelReadEmp = null;
      String channelReadOrg = null;
      String channelReadGroup = null;
      pstmt = conn.prepareStatement("SELECT channelreader, channelreaderorg,channelreadergroup FROM oa_informationchannel where channel_id=?");
      pstmt.setLong(1, Long.parseLong(channelId));
      ResultSet rs = pstmt.executeQuery();
      // If the channel row is missing the three values stay null, and getRange treats them as
      // empty.
      if (rs.next()) {
        channelReadEmp = rs.getString(1);
        channelReadOrg = rs.getString(2);
        channelReadGroup = rs.getString(3);
      }
      rs.close();
      pstmt.close();
      Map range = getRange(channelReadEmp, channelReadOrg, channelReadGroup, infoReadEmp, infoReadOrg, infoReadGroup);

      pstmt = conn.prepareStatement("update oa_information set ispublic=? where information_id=?");
      // Must run before the inserts because the range decides both the flag and which lists exist.
      pstmt.setInt(1, Integer.parseInt(range.get("ispublic").toString()));
      pstmt.setLong(2, Long.parseLong(infoId));
      pstmt.execute();
      pstmt.close();
      // A "0" flag is the public case, where no reader lists were built.
      if (range.get("flag").toString().equals("1")) {
        if (range.get("reademp") != null) {
          List reademp = (List)range.get("reademp");
          if ((reademp != null) && (reademp.size() > 0)) {
            // One row per id, each carrying the item, its channel and the otherChannel text; ids
            // must parse as longs.
            pstmt = conn.prepareStatement("insert into zl_user_info (user_id,info_id,channel_id,otherchannel) values (?,?,?,?)");
            for (int i = 0; i < reademp.size(); ++i) {
              pstmt.setLong(1, Long.parseLong(reademp.get(i).toString()));
              pstmt.setLong(2, Long.parseLong(infoId));
              pstmt.setLong(3, Long.parseLong(channelId));
              pstmt.setString(4, otherChannel);
              pstmt.addBatch();
            }
            pstmt.executeBatch();
            pstmt.close();
          }
        }
        if (range.get("readorg") != null) {
          List readorg = (List)range.get("readorg");
          if ((readorg != null) && (readorg.size() > 0)) {
            pstmt = conn.prepareStatement("insert into zl_org_info (org_id,info_id,channel_id,otherchannel) values (?,?,?,?)");
            for (int i = 0; i < readorg.size(); ++i) {
              pstmt.setLong(1, Long.parseLong(readorg.get(i).toString()));
              pstmt.setLong(2, Long.parseLong(infoId));
              pstmt.setLong(3, Long.parseLong(channelId));
              pstmt.setString(4, otherChannel);
              pstmt.addBatch();
            }
            pstmt.executeBatch();
            pstmt.close();
          }
        }
        if (range.get("readgroup") != null) {
          List readgroup = (List)range.get("readgroup");
          if ((readgroup != null) && (readgroup.size() > 0)) {
            pstmt = conn.prepareStatement("insert into zl_grp_info (grp_id,info_id,channel_id,otherchannel) values (?,?,?,?)");
            for (int i = 0; i < readgroup.size(); ++i) {
              pstmt.setLong(1, Long.parseLong(readgroup.get(i).toString()));
              pstmt.setLong(2, Long.parseLong(infoId));
              pstmt.setLong(3, Long.parseLong(channelId));
              pstmt.setString(4, otherChannel);
              pstmt.addBatch();
            }
            pstmt.executeBatch();
            pstmt.close();
          }
        }

      }

      conn.commit();
    }
    catch (SQLException ex)
    {
      ex.printStackTrace();
      // Rolls back and restores auto-commit before closing so the connection is handed back in its
      // default mode.
      try {
        if (conn != null) {
          conn.rollback();
          conn.setAutoCommit(true);
          conn.close();
        }
      } catch (SQLException e) {
      }
      throw new RuntimeException(ex);
    }

    try
    {
      conn.setAutoCommit(true);
      conn.close();
    } catch (SQLException e) {
    }
  }

  /**
   * Replaces the item's stored range: the deletes use their own connection, so they take effect
   * outside the transaction save opens, and a failed delete is only printed before save still
   * runs.
   */
  public void update(String channelId, String otherChannel, String infoId, String infoReadEmp, String infoReadOrg, String infoReadGroup)
  {
    DataSourceBase dsb = new DataSourceBase();
    Connection conn = null;
    PreparedStatement pstmt = null;
    try {
      conn = dsb.getDataSource().getConnection();
      pstmt = conn.prepareStatement("delete from zl_user_info where info_id=?");
      pstmt.setLong(1, Long.parseLong(infoId));
      pstmt.execute();
      pstmt.close();

      pstmt = conn.prepareStatement("delete from zl_org_info where info_id=?");
      pstmt.setLong(1, Long.parseLong(infoId));
      pstmt.execute();
      pstmt.close();

      pstmt = conn.prepareStatement("delete from zl_grp_info where info_id=?");
      pstmt.setLong(1, Long.parseLong(infoId));
      pstmt.execute();
      pstmt.close();
    }
    catch (SQLException ex)
    {
      ex.printStackTrace();
    }

    try
    {
      conn.close();
    } catch (SQLException e) {
    }
    // Reloads the channel settings and inserts fresh rows, so stale reader rows for this item do
    // not remain alongside the new ones.
    save(channelId, otherChannel, infoId, infoReadEmp, infoReadOrg, infoReadGroup);
  }
}
