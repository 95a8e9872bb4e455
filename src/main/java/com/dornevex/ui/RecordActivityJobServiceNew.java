package com.dornevex.ui;

/** A driver's trip screen, the newer of the two: the same views and clicks as RecordActivityJobService. */
public class RecordActivityJobServiceNew extends RecordActivityJobService {
}
