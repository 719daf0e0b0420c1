/*
 * Wraps a collection of items and its Spring HATEOAS links together with optional page metadata,
 * which is serialized under the key "page". Each static factory passes through the constructor
 * that takes links as an Iterable. The "next" link can be read but is not written as a separate
 * JSON property. Equality and hashing combine the metadata with the content and links compared by
 * the superclass.
 */
package com.taltara.common.dynamodb.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Optional;

import org.springframework.hateoas.CollectionModel;
import org.springframework.hateoas.IanaLinkRelations;
import org.springframework.hateoas.Link;
import org.springframework.lang.Nullable;

public class DynamoDbPagedModel<T> extends CollectionModel<T> {

  private final DynamoDbPageMetadata metadata;

  /**
   * Builds an empty page with null metadata and no links.
   */
  protected DynamoDbPagedModel() {
    this(new ArrayList<>(), null);
  }

  protected DynamoDbPagedModel(
      final Collection<T> content,
      @Nullable final DynamoDbPageMetadata metadata,
      final Link... links) {
    // The varargs array is wrapped as a list so it can go to the Iterable constructor.
    this(content, metadata, Arrays.asList(links));
  }

  protected DynamoDbPagedModel(
      final Collection<T> content,
      final DynamoDbPageMetadata metadata,
      final Iterable<Link> links) {
    super(content, links);

    this.metadata = metadata;
  }

  public static <T> DynamoDbPagedModel<T> of(
      final Collection<T> content, @Nullable final DynamoDbPageMetadata metadata) {
    return new DynamoDbPagedModel<>(content, metadata);
  }

  public static <T> DynamoDbPagedModel<T> of(
      final Collection<T> content,
      @Nullable final DynamoDbPageMetadata metadata,
      final Link... links) {
    return new DynamoDbPagedModel<>(content, metadata, Arrays.asList(links));
  }

  public static <T> DynamoDbPagedModel<T> of(
      final Collection<T> content,
      @Nullable final DynamoDbPageMetadata metadata,
      final Iterable<Link> links) {
    return new DynamoDbPagedModel<>(content, metadata, links);
  }

  @JsonProperty("page")
  @Nullable
  public DynamoDbPageMetadata getMetadata() {
    return this.metadata;
  }

  @JsonIgnore
  public Optional<Link> getNextLink() {
    // Returns an empty Optional when no link has the rel "next".
    return getLink(IanaLinkRelations.NEXT);
  }

  @Override
  public boolean equals(@Nullable final Object obj) {
    if (this == obj) {
      return true;
    }

    // Requires the exact same class, so a subclass instance never equals a base instance.
    if (obj == null || !this.getClass().equals(obj.getClass())) {
      return false;
    }

    final DynamoDbPagedModel<?> that = (DynamoDbPagedModel<?>) obj;

    // Treats two null metadata values as equal.
    var metadataEquals =
        this.metadata == null ? that.getMetadata() == null : this.metadata.equals(that.getMetadata());

    return metadataEquals && super.equals(obj);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Null metadata adds nothing, so the hash matches the superclass's; for example, a metadata
    // hash of 2 adds 62.
    result += this.metadata == null ? 0 : 31 * this.metadata.hashCode();
    return result;
  }
}
