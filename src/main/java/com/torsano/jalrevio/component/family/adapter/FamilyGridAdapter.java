package com.torsano.jalrevio.component.family.adapter;

/**
 * Named only by AppInjector.inject(FamilyGridAdapter); nothing in the tree builds or shows it.
 */
public class FamilyGridAdapter {
}
