package com.torsano.jalrevio.common.tools.converter;

public class CustomResponseConverter {
}
