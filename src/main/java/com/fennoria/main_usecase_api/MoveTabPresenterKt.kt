package com.fennoria.main_usecase_api
