/*
 * Lays out requirement checks as a grid of strings with a header row and three columns:
 * requirement text, status and troubleshooting text. Each cell comes from StatusMessages.
 */
package com.alvotia.core;

import android.content.Context;

import com.alvotia.R;

import java.lang.reflect.Array;
import java.util.List;

public class TroubleshootingTable {

    private static final int REQUIREMENT_COLUMN = 0;
    private static final int HEADER_ROW = 0;
    private static final int STATUS_COLUMN = 1;
    private static final int TROUBLESHOOTING_COLUMN = 2;

    public String[][] buildTable(Context context, List<Requirement> requirements) {
        // One extra row holds the headers: 2 requirements give a 3 by 3 grid, and an empty list
        // gives only the header row.
        String[][] output = (String[][]) Array.newInstance(String.class, requirements.size() + 1, 3);

        output[HEADER_ROW][REQUIREMENT_COLUMN] = context.getResources().getString(R.string.alvotia_requirements_header);
        output[HEADER_ROW][STATUS_COLUMN] = context.getResources().getString(R.string.alvotia_status_header);
        output[HEADER_ROW][TROUBLESHOOTING_COLUMN] = context.getString(R.string.alvotia_troubleshooting_header);


        // Row i shows requirements.get(i - 1), shifted down by one to leave row 0 for the headers.
        for (int i = 1; i <= requirements.size(); i++) {
            Requirement requirement = requirements.get(i - 1);
            output[i][REQUIREMENT_COLUMN] = StatusMessages.getStatusText(requirement, context);
            output[i][STATUS_COLUMN] = StatusMessages.getYesNoText(requirement, context);
            output[i][TROUBLESHOOTING_COLUMN] = StatusMessages.getTroubleshootingText(requirement, context);
        }

        return output;
    }

}
