package model;

/** The element type of SliderDiaryActivity's list that nothing fills or reads. */
public class UnusedDiaryItem {
}
