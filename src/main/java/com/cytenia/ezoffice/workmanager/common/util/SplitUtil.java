/*
 * Builds an SQL-style condition that splits a comma-separated id list into IN clauses of at most
 * count ids each, joined by "or".
 */
package com.cytenia.ezoffice.workmanager.common.util;

public class SplitUtil
{

    public static String splitStr(String str, String property, int count)
    {
        StringBuffer sb1 = new StringBuffer();

        // A blank input yields an empty string, and count must be non-zero or the division below
        // throws.
        if (!str.trim().equals(""))
        {
            String[] users = str.split(",");

            int len = users.length;

            // Example: seven ids with count 3 give a=2 full groups and b=1 leftover, producing "p
            // in (1,2,3) or", "p in (4,5,6) or" and "p in (7)".
            int a = len / count;
            int b = len % count;

            for (int i = 0; i < a; i++)
            {
                sb1.append(" " + property + " in (");

                for (int j = i * count; j < (i + 1) * count; j++)
                {
                    sb1.append(users[j]).append(",");
                }

                // Removes the trailing comma left by the inner loop.
                sb1 = sb1.delete(sb1.length() - 1, sb1.length());
                sb1.append(") or ");
            }

            if (b != 0)
            {
                sb1.append(" " + property + " in (");

                for (int j = a * count; j < len; j++)
                {
                    sb1.append(users[j]).append(",");
                }

                sb1 = sb1.delete(sb1.length() - 1, sb1.length());
                sb1.append(") ");
            }
            else
            {
                // With no leftover group, cuts from the last "or" to drop the dangling connector
                // after the final full group.
                int index = sb1.lastIndexOf("or");
                sb1 = sb1.delete(index, sb1.length());
            }
        }

        return sb1.toString();
    }


}
