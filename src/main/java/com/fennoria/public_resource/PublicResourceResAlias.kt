package com.fennoria.public_resource
