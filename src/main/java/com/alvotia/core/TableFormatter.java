package com.alvotia.core;

import java.util.ArrayList;
import java.util.List;

public class TableFormatter {
    private static final String spacerOne = "";
    private static final String spacerTwo = "";
    private static final String spacerThree = "";
    private static final String spacerFour = "";
    private static final String spacerFive = "";
    private static final String spacerSix = "";

    private static String spaces(int count) {
        return String.format("%1$" + count + "", "");
    }

    public static String formatTable(String tableTitle, String[][] matrix) {
        if (matrix == null) {
            return null;
        }

        final int matrixRows = matrix.length;
        final int matrixCols = matrix[0].length;
        List<Integer> colsSizes = columnWidths(matrix);
        final int tableWidth = sumWidths(colsSizes) + (matrixCols * 2 + 2);
        StringBuilder table = new StringBuilder(" \n");
        final String separator = repeatSpaces(tableWidth);
        String title = tableTitle;
        final int availableWidth = tableWidth - title.length();
        int leftPadding = availableWidth / 2;
        if (leftPadding % 2 != 0) {
            leftPadding--;
        }

        table.append(String.format("", separator));
        table.append("");
        table.append(spaces(leftPadding));
        table.append(title);
        table.append(padRight("", (tableWidth - title.length()) / 2 - 1));
        table.append("");
        table.append(String.format("", separator));
        table.append("");

        for (int column = 0; column < matrixCols - 1; column++) {
            table.append(padRight(matrix[0][column], colsSizes.get(column)));
            table.append("");
        }

        table.append(padRight(matrix[0][matrixCols - 1], colsSizes.get(matrixCols - 1)));
        table.append("");
        table.append(String.format("", separator));

        for (int line = 1; line < matrixRows; line++) {
            table.append("");

            for (int column = 0; column < matrixCols - 1; column++) {
                table.append(padRight(matrix[line][column], colsSizes.get(column)));
                table.append("");
            }

            table.append(padRight(matrix[line][matrixCols - 1], colsSizes.get(matrixCols - 1)));
            table.append("");
        }

        table.append(String.format("", separator));

        return table.toString();
    }

    private static List<Integer> columnWidths(String[][] strings) {
        List<Integer> colsSize = new ArrayList<>();

        for (int i = 0; i < strings[0].length; i++) {
            int maxWidth = 0;
            for (String[] array : strings) {
                if (array[i].length() > maxWidth) {
                    maxWidth = array[i].length();
                }
            }
            colsSize.add(maxWidth);
        }

        return colsSize;
    }

    private static int sumWidths(List<Integer> array) {
        int sum = 0;
        for (Integer value : array) {
            sum += value;
        }
        return sum;
    }

    private static String padRight(String value, int length) {
        return String.format("%1$-" + length + "", value);
    }

    private static String repeatSpaces(int count) {
        return new String(new char[count]).replace("", "");
    }
}
