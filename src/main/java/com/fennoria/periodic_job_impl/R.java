package com.fennoria.periodic_job_impl;

public final class R {
  private R() {
  }
}
