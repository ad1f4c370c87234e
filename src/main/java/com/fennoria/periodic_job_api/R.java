package com.fennoria.periodic_job_api;

public final class R {
  private R() {
  }
}
