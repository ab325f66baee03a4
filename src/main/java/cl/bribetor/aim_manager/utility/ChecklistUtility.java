/*
 * Static helpers that work on checklists stored in Realm: they decide which target a checklist is
 * for, count finished sections, check that required questions are answered, compute weighted
 * grades, and decide per answer whether incidents, pictures, comments and documents apply. They
 * also reset dependent answers, delete checklists with their picture files, build the JSON upload
 * body, test expiry and finalize a checklist. getGlobalGrade picks a grading path by the
 * interface's concept, and the usability methods return the "No utilizado" marker that params uses
 * to leave fields out. Records created locally get negative ids, one below the lowest negative id
 * already stored.
 */
package cl.bribetor.aim_manager.utility;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.IncidentInterface;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.models.Store;
import cl.bribetor.aim_manager.models.Tag;
import cl.bribetor.aim_manager.models.ValidationType;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.models.checklist.ChecklistGradeOption;
import cl.bribetor.aim_manager.models.checklist.ChecklistGradeVal;
import cl.bribetor.aim_manager.models.checklist.ChecklistInterface;
import cl.bribetor.aim_manager.models.checklist.ChecklistSectionInterface;
import cl.bribetor.aim_manager.models.checklist.ChecklistStep;
import cl.bribetor.aim_manager.models.checklist.ChecklistStepInterface;
import cl.bribetor.aim_manager.models.checklist.ChecklistStepTag;
import cl.bribetor.aim_manager.models.checklist.ChecklistTag;
import cl.bribetor.aim_manager.models.checklist.Concept;
import cl.bribetor.aim_manager.sync.AttachmentUploaderTask;
import cl.bribetor.aim_manager.sync.ChecklistUploaderTask;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class ChecklistUtility {

  /**
   * Returns true only for a non-null interface that has none of the store, infrastructure, service
   * or product flags set. A null interface gives false.
   */
  public static boolean onlyMap(ChecklistInterface checklistInterface) {
    if (checklistInterface != null) {
      if (checklistInterface.isForStore()) return false;
      if (checklistInterface.isForInfrastructure()) return false;
      if (checklistInterface.isForService()) return false;
      if (checklistInterface.isForProduct()) return false;

      return true;
    } else {
      return false;
    }
  }

  /**
   * Counts the sections of the checklist's interface whose number of step interfaces equals the
   * number of answers the checklist reports for that section id. For example, sections with 4, 2
   * and 5 step interfaces and 4, 1 and 5 answers give 2. A section with no step interfaces and no
   * answers also counts as finished.
   */
  public static int sectionFinished(Checklist checklist) {
    int rc = 0;
    Realm realm = Realm.getDefaultInstance();
    RealmResults<ChecklistSectionInterface> sections = realm.where(ChecklistSectionInterface.class)
                                                            .equalTo("checklistInterfaceId", checklist.getChecklistInterfaceId())
                                                            .findAll();
    for (ChecklistSectionInterface section : sections) {
      int totalSteps = section.getChecklistStepInterfaces().size();
      int answeredSteps = checklist.getCountChecklistStepsWithInterfaceId(section.getId());
      // The test is strict equality, so a section with more answers than step interfaces is not
      // counted.
      if (totalSteps == answeredSteps) rc++;
    }
    realm.close();
    return rc;
  }

  /*
  * Compruebo que el checklist tiene todas las preguntas requeridas respondidas.
   */
  public static boolean isValid(Checklist checklist) {
    // A null checklist or a null steps list skips every check and falls through to true.
    if (checklist != null && checklist.getChecklistSteps() != null) {
      Realm realm = Realm.getDefaultInstance();
      RealmResults<ChecklistSectionInterface> sections = realm.where(ChecklistSectionInterface.class).equalTo("checklistInterfaceId", checklist.getChecklistInterfaceId()).findAll();
      for (ChecklistSectionInterface section : sections) {
        // The base query holds the section's top-level step interfaces, whose parent id is 0.
        RealmQuery<ChecklistStepInterface> query = realm.where(ChecklistStepInterface.class)
                                                        .equalTo("checklistSectionInterfaceId", section.getId())
                                                        .equalTo("parentChecklistStepInterfaceId", 0);
        // Each answered step that chose a grade option widens the query with a disjunct for the
        // follow-up interfaces that hang on that step and that exact option. For example, a step
        // for interface 7 that chose option "3" adds the children whose parent is 7 and whose
        // parent option is "3". Follow-ups of options that were not chosen are never required.
        for (ChecklistStep checklistStep : checklist.getChecklistSteps()) {
          if (checklistStep.getChecklistGradeOptionId() != null) {
            query = query.or().equalTo("checklistSectionInterfaceId", section.getId())
                         .equalTo("parentChecklistStepInterfaceId", checklistStep.getChecklistStepInterfaceId())
                         .equalTo("parentChecklistGradeOptionId", checklistStep.getChecklistGradeOptionId());
          }
        }
        RealmResults<ChecklistStepInterface> checklistStepIntefaces = query.findAll();
        // Only the presence of a step is checked, so a skipped answer still satisfies a required
        // interface.
        for (ChecklistStepInterface checklistStepInterface : checklistStepIntefaces) {
          if (checklistStepInterface.isRequired()) {
            ChecklistStep checklistStep = null;
            // This is a linear search by interface id. The first required interface without a step
            // closes the Realm and returns false.
            for (ChecklistStep checklistStepf : checklist.getChecklistSteps()) {
              if (checklistStepf.getChecklistStepInterfaceId() == checklistStepInterface.getId()) {
                checklistStep = checklistStepf;
                break;
              }
            }
            if (checklistStep == null) {
              realm.close();
              return false;
            }
          }
        }
      }
      realm.close();
    }
    return true;
  }

  /**
   * Chooses the grading path from the interface's concept. The concept named exactly "Seccion"
   * goes to section-based grading, and any other concept goes to tag-based grading. The result is
   * null when the checklist or its steps are null, or when the interface or concept record is
   * missing.
   */
  public static String getGlobalGrade(Checklist checklist) {
    Log.d("ChecklistUtility", "getGlobalGrade: ");
    if (checklist != null && checklist.getChecklistSteps() != null) {
      Realm realm = Realm.getDefaultInstance();
      ChecklistInterface checklistInterface = realm.where(ChecklistInterface.class)
                                                   .equalTo("id", checklist.getChecklistInterfaceId())
                                                   .findFirst();
      if (checklistInterface == null) return null;
      Concept concept = realm.where(Concept.class).equalTo("id", checklistInterface.getConceptId()).findFirst();
      if (concept == null) return null;
      if (concept.getName().equals("Seccion")) {
        return getGlobalSeccionGrade(checklist);
      } else {
        return getGlobalGradeWithConcept(checklist, checklistInterface, concept);
      }
    } else {
      return null;
    }
  }

  /**
   * Uses section weights when the interface has isSectionWeight set, and a flat average of the
   * weighted steps otherwise. The result is null for a null checklist, null steps or a missing
   * interface.
   */
  public static String getGlobalSeccionGrade(Checklist checklist) {
    if (checklist != null && checklist.getChecklistSteps() != null) {
      Realm realm = Realm.getDefaultInstance();
      ChecklistInterface checklistInterface = realm.where(ChecklistInterface.class)
                                                   .equalTo("id", checklist.getChecklistInterfaceId())
                                                   .findFirst();
      if (checklistInterface == null) return null;
      if (checklistInterface.isSectionWeight()) {
        return getGlobalGradeWithSectionWeights(checklist);
      } else {
        return getGlobalGradeWithoutSectionWeights(checklist);
      }
    } else {
      return null;
    }
  }

  /**
   * Computes a two-level weighted mean. Each tag of the interface that has a grade weight and this
   * concept gets a mean of its tagged answers, and those tag means are then averaged by tag
   * weight. Example: tag A (weight 2) has grades 6 (weight 1) and 4 (weight 3), so A = (6 + 12) /
   * 4 = 4.5. Tag B (weight 1) has a single grade of 7. The global grade is (4.5·2 + 7·1) / 3 =
   * 5.33.
   */
  private static String getGlobalGradeWithConcept(Checklist checklist, ChecklistInterface checklistInterface, Concept concept) {
    double sumPonderedGrade = 0f, sumGradeWeights = 0f;

    try {
      if (concept == null || checklist == null
          || checklistInterface == null || checklist.getChecklistSteps() == null
          || checklistInterface.getChecklistTags() == null) {
        return null;
      }
      Realm realm = Realm.getDefaultInstance();
      for (ChecklistTag checklistTag : checklistInterface.getChecklistTags().where()
                                                         .equalTo("hasGradeWeight", true)
                                                         .equalTo("conceptId", concept.getId())
                                                         .findAll()) {
        double localWeightedGrade = 0f, localSumGradeWeights = 0f;
        // The query follows the link field checklistStepTags.checklistTagId, so it matches every
        // stored step interface that carries the tag.
        for (ChecklistStepInterface checklistStepInterface : realm.where(ChecklistStepInterface.class).equalTo("checklistStepTags.checklistTagId", checklistTag.getId()).findAll()) {
          ChecklistStep checklistStep = null;
          // When checklist.isValid() is false, the steps list is searched by hand, because where()
          // on a list needs a managed, valid object. Otherwise the managed list is queried
          // directly.
          if (!checklist.isValid()) {
            for (ChecklistStep step : checklist.getChecklistSteps()) {
              if (step.getChecklistStepInterfaceId() == checklistStepInterface.getId()) {
                checklistStep = step;
                break;
              }
            }
          } else {
            checklistStep = checklist.getChecklistSteps().where().equalTo("checklistStepInterfaceId", checklistStepInterface.getId()).findFirst();
          }

          // Answers with a null grade, and interfaces whose weight is 0 or less, add nothing to
          // either sum.
          if (checklistStep != null && checklistStep.getGrade() != null && checklistStepInterface.getGradeWeight() > 0) {
            // A step-tag entry with its own grade weight overrides the step interface's weight
            // inside this tag. Without one, the interface's weight is used.
            ChecklistStepTag checklistTagLocal = checklistStepInterface.getChecklistStepTags().where().equalTo("checklistTagId", checklistTag.getId()).equalTo("hasGradeWeight", true).findFirst();
            if (checklistTagLocal != null && checklistTagLocal.isHasGradeWeight()) {
              // A grade that is not numeric throws here, and the catch below turns the whole
              // result into null.
              localWeightedGrade += Double.valueOf(checklistStep.getGrade()) * checklistTagLocal.getGradeWeight();
              localSumGradeWeights += checklistTagLocal.getGradeWeight();
            } else {
              localWeightedGrade += Double.valueOf(checklistStep.getGrade()) * checklistStepInterface.getGradeWeight();
              localSumGradeWeights += checklistStepInterface.getGradeWeight();
            }
          }
        }
        // A tag that has no weighted answers is left out of both sums, so it cannot pull the
        // global mean toward zero.
        if (localSumGradeWeights != 0) {
          double sectionGrade = localWeightedGrade / localSumGradeWeights;
          sumPonderedGrade += sectionGrade * checklistTag.getGradeWeight();
          sumGradeWeights += checklistTag.getGradeWeight();
        }
      }
      realm.close();
    } catch (Exception ex) {
      Log.e("getGlobalGradeWithConcept", ex.toString());
      return null;
    }

    // When no tag contributed, the result is null. Locale.ENGLISH makes the decimal separator a
    // point, so 16/3 is formatted as "5.33".
    if (sumGradeWeights == 0f) return null;
    return String.format(Locale.ENGLISH, "%.2f", sumPonderedGrade / sumGradeWeights);
  }

  /**
   * Pondera las notas por la ponderación asignada inidividualmente a cada pregunta.
   *
   * @param checklist
   * @return String
   */
  public static String getGlobalGradeWithoutSectionWeights(Checklist checklist) {
    // Computes a flat weighted mean over every answer: sum(grade·weight) / sum(weight). For
    // example, grades 7 (weight 2) and 4 (weight 1) give (14 + 4) / 3 = "6.00". The result is null
    // when no answer has a grade and a positive weight.
    double sumPonderedGrade = 0f, sumGradeWeights = 0f;
    try {
      if (checklist == null || checklist.getChecklistSteps() == null) {
        return null;
      }
      Realm realm = Realm.getDefaultInstance();
      for (ChecklistStep checklistStep : checklist.getChecklistSteps()) {
        // If a step's interface id matches no stored record, the call throws when it reads the
        // weight, and the catch returns null.
        ChecklistStepInterface checklistStepInterface = realm.where(ChecklistStepInterface.class).equalTo("id", checklistStep.getChecklistStepInterfaceId()).findFirst();
        if (checklistStep != null && checklistStep.getGrade() != null && checklistStepInterface.getGradeWeight() > 0) {
          sumPonderedGrade += Double.valueOf(checklistStep.getGrade()) * checklistStepInterface.getGradeWeight();
          sumGradeWeights += checklistStepInterface.getGradeWeight();
        }
      }
      realm.close();
    } catch (Exception ex) {
      Log.e("getGlobalGradeWithoutSectionWeights", ex.toString());
      return null;
    }

    if (sumGradeWeights == 0f) return null;
    return String.format(Locale.ENGLISH, "%.2f", sumPonderedGrade / sumGradeWeights);
  }

  /**
   * Pondera las notas de las secciones por la ponderación de cada sección.
   *
   * @param checklist
   * @return String
   */
  public static String getGlobalGradeWithSectionWeights(Checklist checklist) {
    double sumPonderedGrade = 0f, sumGradeWeights = 0f;
    if (checklist != null && checklist.getChecklistSteps() != null) {
      // A stored global grade percentage takes priority over any computation: it is only
      // reformatted to two decimals. If it does not parse, the method returns null without falling
      // back to computing the grade.
      if (checklist.getGlobalGradePercentage() != null) {
        try {
          double globalGradePercentage = Double.parseDouble(checklist.getGlobalGradePercentage());
          return String.format(Locale.ENGLISH, "%.2f", globalGradePercentage);
        } catch (NumberFormatException ex) {
          Log.e("getGlobalGrade", "Error parsing global grade: " + ex.toString());
          return null;
        }
      }
      // try-with-resources closes the Realm on every exit from this block, including the early
      // returns.
      try (Realm realm = Realm.getDefaultInstance()) {
        // Each section's grade is the weighted mean of its answers. Sections are then combined by
        // section weight. Example: a section of weight 60 with grade 5.5 and one of weight 40 with
        // grade 7 give (330 + 280) / 100 = "6.10".
        for (ChecklistSectionInterface checklistSectionInterface :
            realm.where(ChecklistSectionInterface.class).equalTo("checklistInterfaceId", checklist.getChecklistInterfaceId()).findAll()) {

          double partialSum = 0, weightSum = 0;
          RealmResults<ChecklistStepInterface> results =
              realm.where(ChecklistStepInterface.class).equalTo("checklistSectionInterfaceId", checklistSectionInterface.getId()).findAll();
          for (ChecklistStepInterface checklistStepInterface : results) {
            ChecklistStep checklistStep = null;
            if (!checklist.isValid()) {
              for (ChecklistStep step : checklist.getChecklistSteps()) {
                if (step.getChecklistStepInterfaceId() == checklistStepInterface.getId()) {
                  checklistStep = step;
                  break;
                }
              }
            } else {
              // When the checklist is managed, the answer is read from the ChecklistStep table by
              // interface id and checklist id, not from the list.
              checklistStep = realm.where(ChecklistStep.class).equalTo("checklistStepInterfaceId", checklistStepInterface.getId()).equalTo("checklistId", checklist.getId()).findFirst();
            }
            if (checklistStep != null && checklistStep.getGrade() != null && checklistStepInterface.getGradeWeight() > 0) {
              // parseDouble throws on a grade that is not numeric, and the outer catch then
              // returns null for the whole checklist.
              partialSum += Double.parseDouble(checklistStep.getGrade()) * checklistStepInterface.getGradeWeight();
              weightSum += checklistStepInterface.getGradeWeight();
            }
          }
          // Sections with no weighted answers are skipped in both sums.
          if (weightSum != 0) {
            double sectionGrade = partialSum / weightSum;
            sumPonderedGrade += sectionGrade * checklistSectionInterface.getGradeWeight();
            sumGradeWeights += checklistSectionInterface.getGradeWeight();
          }
        }
      } catch (Exception ex) {
        Log.e("getGlobalGrade", "Error calculating global grade: " + ex.toString());
        return null;
      }
    } else {
      return null;
    }
    if (sumGradeWeights == 0f) return null;
    return String.format(Locale.ENGLISH, "%.2f", sumPonderedGrade / sumGradeWeights);
  }

  /**
   * Returns one section's weighted mean of grade·weight over weight, formatted to two decimals.
   * The result is null for null arguments, for a section with no weighted answers, or when any
   * lookup or parse throws.
   */
  public static String getSectionGrade(Checklist checklist, ChecklistSectionInterface checklistSectionInterface) {
    if (checklist != null && checklistSectionInterface != null) {
      double partialSum = 0, weightSum = 0;
      try {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<ChecklistStepInterface> results =
            realm.where(ChecklistStepInterface.class).equalTo("checklistSectionInterfaceId", checklistSectionInterface.getId()).findAll();
        for (ChecklistStepInterface checklistStepInterface : results) {
          ChecklistStep checklistStep = null;
          if (!checklist.isValid()) {
            // If an unmanaged checklist has a null steps list, this loop throws, and the catch
            // returns null.
            for (ChecklistStep step : checklist.getChecklistSteps()) {
              if (step.getChecklistStepInterfaceId() == checklistStepInterface.getId()) {
                checklistStep = step;
                break;
              }
            }
          } else {
            checklistStep = checklist.getChecklistSteps().where().equalTo("checklistStepInterfaceId", checklistStepInterface.getId()).findFirst();
          }
          if (checklistStep != null && checklistStep.getGrade() != null && checklistStepInterface.getGradeWeight() > 0) {
            partialSum += Double.valueOf(checklistStep.getGrade()) * checklistStepInterface.getGradeWeight();
            weightSum += checklistStepInterface.getGradeWeight();
          }
        }
        realm.close();
      } catch (Exception ex) {
        Log.e("getSectionGrade", ex.toString());
        return null;
      }
      if (weightSum == 0) return null;
      return String.format(Locale.ENGLISH, "%.2f", partialSum / weightSum);
    }
    return null;
  }

  /**
   * Returns true when the value is not skippable, the value is at or below the interface's trigger
   * grade, and the interface names an incident interface. With a trigger of 3, a value of 3 gives
   * true and 4 gives false.
   */
  public static boolean incidentRequired(ChecklistStepInterface checklistStepInterface, ChecklistGradeVal checklistGradeVal) {
    return !checklistGradeVal.isSkippable()
           && checklistGradeVal.getVal() <= checklistStepInterface.getIncidentTriggerGrade()
           && checklistStepInterface.getIncidentInterfaceId() > 0;
  }

  public static boolean infrastructureRequired(Checklist checklist, ChecklistStepInterface checklistStepInterface) {
    ChecklistStep parentChecklistStep = null;
    if (checklistStepInterface.getParentChecklistStepInterfaceId() != 0) {
      if (checklist.isValid()) {
        parentChecklistStep = checklist.getChecklistSteps().where().equalTo("checklistStepInterfaceId", checklistStepInterface.getParentChecklistStepInterfaceId()).findFirst();
      } else {
        for (ChecklistStep checklistStep : checklist.getChecklistSteps()) {
          if (checklistStep.getChecklistStepInterfaceId() == checklistStepInterface.getParentChecklistStepInterfaceId()) {
            parentChecklistStep = checklistStep;
            break;
          }
        }
      }
    }
    return (checklistStepInterface.getInfrastructureInterfaceIds() != null && checklistStepInterface.getInfrastructureInterfaceIds().size() != 0) && (parentChecklistStep == null || parentChecklistStep.getInfrastructureId() == 0);
  }

  public static boolean incidentRequired(ChecklistStepInterface checklistStepInterface, ChecklistGradeOption checklistGradeOption) {
    // The starting values of -1 and -2 make grade <= gradeT false unless one of the branches below
    // changes them.
    int grade = -1, gradeT = -2;
    long incidentInterfaceId = checklistGradeOption.getIncidentInterfaceId();
    // A skippable option leaves both starting values in place, so the result is false.
    if (!checklistGradeOption.isSkippable()) {
      if (checklistGradeOption.getGrade() != null) {
        try {
          grade = Integer.parseInt(checklistGradeOption.getGrade());
          // For a parsable grade, both values become equal, so the result depends only on the
          // option's incident interface id.
          gradeT = grade;
        } catch (NumberFormatException e) {
          // An unparsable grade, such as "abc", leaves -1 against -2, so the result is false.
          Log.e("checklistGradeOption#grade", e.toString());
        } catch (Exception e) {
          Log.e("checklistGradeOption#grade", e.toString());
        }
      } else {
        if (incidentInterfaceId > 0) {
          // With a null grade and an incident interface present, -999 falls below -2 and makes the
          // comparison true.
          grade = -999;
        }
      }
    }
    // The incident interface id is read from the grade option, not from the step interface.
    return grade <= gradeT && incidentInterfaceId > 0;
  }

  /**
   * Parses the answered value and compares it with the interface's trigger grade. A null or
   * non-numeric value makes parseInt throw, which is logged, and the result is false.
   */
  public static boolean incidentRequired(ChecklistStepInterface checklistStepInterface, String val) {
    try {
      int grade = Integer.parseInt(val);
      return grade <= checklistStepInterface.getIncidentTriggerGrade() && checklistStepInterface.getIncidentInterfaceId() > 0;
    } catch (NumberFormatException e) {
      Log.e("checklistGradeOption#grade", e.toString());
    } catch (Exception e) {
      Log.e("checklistGradeOption#grade", e.toString());
    }
    return false;
  }

  /**
   * Splits at the trigger grade, as incidentRequired does: values at or below the trigger use the
   * low-grade picture setting, and higher values use the high-grade one. Null arguments or a
   * skippable value give the "No utilizado" marker.
   */
  public static String getPicturesUsability(ChecklistStepInterface checklistStepInterface, ChecklistGradeVal checklistGradeVal) {
    if (checklistStepInterface != null && checklistGradeVal != null) {
      if (checklistGradeVal.isSkippable()) return "No utilizado";
      return checklistGradeVal.getVal() <= checklistStepInterface.getIncidentTriggerGrade()
             ? checklistStepInterface.getPictureLowGrades()
             : checklistStepInterface.getPictureHighGrades();
    }
    return "No utilizado";
  }

  /**
   * A skippable option gives the marker. Otherwise the option's own picture setting is returned.
   */
  public static String getPicturesUsability(ChecklistStepInterface checklistStepInterface, ChecklistGradeOption checklistGradeOption) {
    if (checklistGradeOption.isSkippable()) return "No utilizado";
    return checklistGradeOption.getPictures();
  }

  /**
   * Works from a stored answer. Without an option id, it looks up the step interface and compares
   * the parsed grade with the trigger grade. A skipped step gives the marker, and a null or
   * non-numeric grade throws, is logged and leaves the marker. With an option id, it returns that
   * option's setting.
   */
  public static String getPicturesUsability(ChecklistStep checklistStep) {
    Realm realm = Realm.getDefaultInstance();
    String rc = "No utilizado";
    if (checklistStep.getChecklistGradeOptionId() == null) {
      try {
        ChecklistStepInterface checklistStepInterface =
            realm.where(ChecklistStepInterface.class).equalTo("id", checklistStep.getChecklistStepInterfaceId()).findFirst();
        if (checklistStepInterface != null && !checklistStep.isSkipped()) {
          rc = Integer.parseInt(checklistStep.getGrade()) <= checklistStepInterface.getIncidentTriggerGrade()
               ? checklistStepInterface.getPictureLowGrades()
               : checklistStepInterface.getPictureHighGrades();
        } else {
          rc = "No utilizado";
        }
      } catch (NumberFormatException e) {
        Log.e("checklistGradeOption#grade", e.toString());
      } catch (Exception e) {
        Log.e("checklistGradeOption#grade", e.toString());
      }
    } else {
      int checklistGradeOptionId;
      try {
        // An option id that does not parse becomes 0, and the option is then looked up with id 0.
        // The marker is kept if no record matches.
        checklistGradeOptionId = Integer.parseInt(checklistStep.getChecklistGradeOptionId());
      } catch (Exception ex) {
        checklistGradeOptionId = 0;
      }
      ChecklistGradeOption checklistGradeOption = realm
                                                      .where(ChecklistGradeOption.class)
                                                      .equalTo("id", checklistGradeOptionId)
                                                      .findFirst();
      if (checklistGradeOption != null) {
        rc = checklistGradeOption.getPictures();
      }
    }
    // The Realm is closed on every path because the exceptions are caught inside the branches.
    realm.close();
    return rc;
  }

  /**
   * Uses the same split as the picture setting, at the trigger grade, but returns the low-grade or
   * high-grade comments setting.
   */
  public static String getCommentsUsability(ChecklistStepInterface checklistStepInterface, ChecklistGradeVal checklistGradeVal) {
    if (checklistGradeVal.isSkippable()) return "No utilizado";
    return checklistGradeVal.getVal() <= checklistStepInterface.getIncidentTriggerGrade()
           ? checklistStepInterface.getCommentsLowGrade()
           : checklistStepInterface.getCommentsHighGrade();
  }

  /**
   * A skippable option gives the marker. Otherwise the option's comments setting is returned.
   */
  public static String getCommentsUsability(ChecklistStepInterface checklistStepInterface, ChecklistGradeOption checklistGradeOption) {
    if (checklistGradeOption.isSkippable()) return "No utilizado";
    return checklistGradeOption.getComments();
  }

  /**
   * Follows the same steps as getPicturesUsability(ChecklistStep) but reads the comments settings.
   * params calls it to decide whether to send a step's comments.
   */
  public static String getCommentsUsability(ChecklistStep checklistStep) {
    Realm realm = Realm.getDefaultInstance();
    String rc = "No utilizado";
    if (checklistStep.getChecklistGradeOptionId() == null) {
      try {
        ChecklistStepInterface checklistStepInterface =
            realm.where(ChecklistStepInterface.class).equalTo("id", checklistStep.getChecklistStepInterfaceId()).findFirst();
        if (checklistStepInterface != null && !checklistStep.isSkipped()) {
          rc = Integer.parseInt(checklistStep.getGrade()) <= checklistStepInterface.getIncidentTriggerGrade()
               ? checklistStepInterface.getCommentsLowGrade()
               : checklistStepInterface.getCommentsHighGrade();
        } else {
          rc = "No utilizado";
        }
      } catch (NumberFormatException e) {
        Log.e("checklistGradeOption#grade", e.toString());
      } catch (Exception e) {
        Log.e("checklistGradeOption#grade", e.toString());
      }
    } else {
      int checklistGradeOptionId;
      try {
        checklistGradeOptionId = Integer.parseInt(checklistStep.getChecklistGradeOptionId());
      } catch (Exception ex) {
        checklistGradeOptionId = 0;
      }
      ChecklistGradeOption checklistGradeOption = realm
                                                      .where(ChecklistGradeOption.class)
                                                      .equalTo("id", checklistGradeOptionId)
                                                      .findFirst();
      if (checklistGradeOption != null) {
        rc = checklistGradeOption.getComments();
      }
    }
    realm.close();
    return rc;
  }

  /**
   * Returns the low-grade or high-grade documents setting, split at the trigger grade. A skippable
   * value gives the marker.
   */
  public static String getDocumentsUsability(ChecklistStepInterface checklistStepInterface, ChecklistGradeVal checklistGradeVal) {
    if (checklistGradeVal.isSkippable()) return "No utilizado";
    return checklistGradeVal.getVal() <= checklistStepInterface.getIncidentTriggerGrade()
           ? checklistStepInterface.getDocumentsLowGrade()
           : checklistStepInterface.getDocumentsHighGrade();
  }

  /**
   * A skippable option gives the marker. Otherwise the option's documents setting is returned.
   */
  public static String getDocumentsUsability(ChecklistStepInterface checklistStepInterface, ChecklistGradeOption checklistGradeOption) {
    if (checklistGradeOption.isSkippable()) return "No utilizado";
    return checklistGradeOption.getDocuments();
  }

  /**
   * Follows the same steps as the other stored-answer usability methods but reads the documents
   * settings. An option id that does not parse becomes 0.
   */
  public static String getDocumentsUsability(ChecklistStep checklistStep) {
    Realm realm = Realm.getDefaultInstance();
    String rc = "No utilizado";
    if (checklistStep.getChecklistGradeOptionId() == null) {
      try {
        ChecklistStepInterface checklistStepInterface =
            realm.where(ChecklistStepInterface.class).equalTo("id", checklistStep.getChecklistStepInterfaceId()).findFirst();
        if (checklistStepInterface != null && !checklistStep.isSkipped()) {
          rc = Integer.parseInt(checklistStep.getGrade()) <= checklistStepInterface.getIncidentTriggerGrade()
               ? checklistStepInterface.getDocumentsLowGrade()
               : checklistStepInterface.getDocumentsHighGrade();
        } else {
          rc = "No utilizado";
        }
      } catch (NumberFormatException e) {
        Log.e("checklistGradeOption#grade", e.toString());
      } catch (Exception e) {
        Log.e("checklistGradeOption#grade", e.toString());
      }
    } else {
      int checklistGradeOptionId;
      try {
        checklistGradeOptionId = Integer.parseInt(checklistStep.getChecklistGradeOptionId());
      } catch (Exception ex) {
        checklistGradeOptionId = 0;
      }
      ChecklistGradeOption checklistGradeOption = realm
                                                      .where(ChecklistGradeOption.class)
                                                      .equalTo("id", checklistGradeOptionId)
                                                      .findFirst();
      if (checklistGradeOption != null) {
        rc = checklistGradeOption.getDocuments();
      }
    }
    realm.close();
    return rc;
  }

  /**
   * After a step is skipped or answered with an option, resets each answered follow-up that no
   * longer applies to its defaults. The steps list is queried with where(), so the checklist must
   * be managed. The caller must not hold an open write transaction on this thread, because each
   * reset opens its own.
   */
  public static void cleanDependantQuestions(Checklist checklist, ChecklistStep checklistStep) {
    Realm realm = Realm.getDefaultInstance();
    if (checklistStep.isSkipped() || checklistStep.getChecklistGradeOptionId() != null) {
      for (ChecklistStepInterface checklistStepInterface :
          realm.where(ChecklistStepInterface.class)
               .equalTo("parentChecklistStepInterfaceId", checklistStep.getChecklistStepInterfaceId()).findAll()) {
        ChecklistStep currentChecklistStep = checklist.getChecklistSteps()
                                                      .where()
                                                      .equalTo("checklistStepInterfaceId", checklistStepInterface.getId())
                                                      .findFirst();
        if (currentChecklistStep != null) {
          // A follow-up is reset when its parent was skipped or chose an option other than the one
          // it depends on. Follow-ups of the chosen option keep their answers.
          if (checklistStep.isSkipped()
              || (checklistStep.getChecklistGradeOptionId() != null
                  && !checklistStep.getChecklistGradeOptionId().equals(checklistStepInterface.getParentChecklistGradeOptionId()))) {
            // Defaults are applied in order of precedence: a default option (with the default
            // grade, if nonzero), then a default grade alone, and otherwise the step is marked
            // skipped. Numeric ids become strings, for example 12 becomes "12".
            if (checklistStepInterface.getDefaultChecklistGradeOptionId() != 0) {
              realm.beginTransaction();
              currentChecklistStep.setSkipped(false);
              currentChecklistStep.setChecklistGradeOptionId(checklistStepInterface.getDefaultChecklistGradeOptionId() + "");
              if (checklistStepInterface.getDefaultGrade() != 0) {
                currentChecklistStep.setGrade(checklistStepInterface.getDefaultGrade() + "");
              } else {
                currentChecklistStep.setGrade(null);
              }
              realm.commitTransaction();
            } else if (checklistStepInterface.getDefaultGrade() != 0) {
              realm.beginTransaction();
              currentChecklistStep.setSkipped(false);
              currentChecklistStep.setChecklistGradeOptionId(null);
              currentChecklistStep.setGrade(checklistStepInterface.getDefaultGrade() + "");
              realm.commitTransaction();
            } else {
              realm.beginTransaction();
              currentChecklistStep.setSkipped(true);
              currentChecklistStep.setChecklistGradeOptionId(null);
              currentChecklistStep.setGrade(null);
              realm.commitTransaction();
            }
            // Attachments and comments belonging to the old answer are cleared along with the
            // answer.
            realm.beginTransaction();
            currentChecklistStep.setPictures(null);
            currentChecklistStep.setDocuments(null);
            currentChecklistStep.setComments(null);
            checklistStep.setInfrastructureName(checklistStep.getInfrastructureName());
            checklistStep.setInfrastructureId(checklistStep.getInfrastructureId());
            realm.commitTransaction();
            // The recursive call happens after the commit, so transactions are never nested. The
            // reset child then clears its own follow-ups that do not match its new default option.
            cleanDependantQuestions(checklist, currentChecklistStep);
          }
        }
      }
    }
    realm.close();
  }

  /**
   * For a stored checklist, first removes each step's picture files and records, then deletes all
   * step records and the checklist in one transaction. An unknown id does nothing.
   */
  public static void removeChecklist(Context context, long checklistId) {
    Realm realm = Realm.getDefaultInstance();
    Checklist checklist = realm.where(Checklist.class).equalTo("id", checklistId).findFirst();
    if (checklist != null) {
      if (checklist.getChecklistSteps() != null) {
        for (ChecklistStep checklistStep : checklist.getChecklistSteps()) {
          removeChecklistStep(context, checklistStep.getId());
        }
      }
      realm.beginTransaction();
      checklist.getChecklistSteps().deleteAllFromRealm();
      checklist.deleteFromRealm();
      realm.commitTransaction();
    }
    realm.close();
  }

  /**
   * Deletes the image file of each picture on the step, then the picture records. The step record
   * itself stays. An unknown id, or a step with no pictures, changes nothing.
   */
  public static void removeChecklistStep(Context context, long checklistStepId) {
    Realm realm = Realm.getDefaultInstance();
    ChecklistStep checklistStep = realm.where(ChecklistStep.class).equalTo("id", checklistStepId).findFirst();
    ImageUtility.printFiles(context);
    if (checklistStep != null && checklistStep.getPictures() != null) {
      for (Picture picture : checklistStep.getPictures()) {
        ImageUtility.removePictureImage(context, picture);
      }
      realm.beginTransaction();
      checklistStep.getPictures().deleteAllFromRealm();
      realm.commitTransaction();
    }
    ImageUtility.printFiles(context);
    realm.close();
  }

  /**
   * Builds the upload body in the form {"checklist": {...}} with header fields and one entry per
   * step. A step with any attachment whose id is not positive makes the method return null, so the
   * checklist cannot be serialized until every attachment has a positive id. Local records get
   * negative ids in this class.
   */
  public static JsonObject params(Checklist checklist) {
    JsonObject jsonParams = new JsonObject();

    jsonParams.addProperty("checklist_interface_id", checklist.getChecklistInterfaceId());
    jsonParams.addProperty("map_id", checklist.getMapId());
    jsonParams.addProperty("started_at", checklist.getStartedAt());
    jsonParams.addProperty("finished_at", checklist.getFinishedAt());
    jsonParams.addProperty("slug", checklist.getSlug());

    jsonParams.addProperty("event_id", checklist.getLongEventSlug());

    // A position is sent only when its latitude or longitude is nonzero, so (0, 0) is treated as
    // absent.
    if (checklist.getStartLat() != 0.0 || checklist.getStartLng() != 0.0) {
      jsonParams.addProperty("user_start_position_lat", checklist.getStartLat());
      jsonParams.addProperty("user_start_position_lng", checklist.getStartLng());
    }

    if (checklist.getFinishLat() != 0.0 || checklist.getFinishLng() != 0.0) {
      jsonParams.addProperty("user_finish_position_lat", checklist.getFinishLat());
      jsonParams.addProperty("user_finish_position_lng", checklist.getFinishLng());
    }

    // Optional target ids are added only when they are nonzero, and the product id only when it is
    // non-empty.
    if (checklist.getServiceId() != 0) {
      jsonParams.addProperty("service_id", checklist.getServiceId());
    }

    if (checklist.getInfrastructureId() != 0) {
      jsonParams.addProperty("infrastructure_id", checklist.getInfrastructureId());
    }

    if (checklist.getStoreId() != 0) {
      jsonParams.addProperty("store_id", checklist.getStoreId());
    }

    if (checklist.getProductId() != null && !checklist.getProductId().isEmpty()) {
      jsonParams.addProperty("product_id", checklist.getProductId());
    }

    JsonArray jsonSteps = new JsonArray();
    for (ChecklistStep checklistStep : checklist.getChecklistSteps()) {
      try {
        JsonObject jsonStep = new JsonObject();
        jsonStep.addProperty("slug", checklistStep.getSlug());
        jsonStep.addProperty("checklist_step_interface_id", checklistStep.getChecklistStepInterfaceId());
        jsonStep.addProperty("checklist_section_interface_id", checklistStep.getChecklistSectionInterfaceId());
        jsonStep.addProperty("answered_at", checklistStep.getAnsweredAt());

        if (checklistStep.getInfrastructureId() != 0) {
          jsonStep.addProperty("infrastructure_id", checklistStep.getInfrastructureId());
        }
        // A skipped step sends only "skipped": true, with no grade, option, comments or
        // attachments.
        if (checklistStep.isSkipped()) {
          jsonStep.addProperty("skipped", checklistStep.isSkipped());
        } else {
          jsonStep.addProperty("grade", checklistStep.getGrade());
          jsonStep.addProperty("checklist_grade_option_id", checklistStep.getChecklistGradeOptionId());

          // Comments are sent only when the stored-answer settings make them usable.
          if (!"No utilizado".equals(getCommentsUsability(checklistStep))) {
            jsonStep.addProperty("comments", checklistStep.getComments());
          }

          // Pictures are included when the slug list is non-null and the picture setting is not
          // the marker. The ids themselves are read from the picture list.
          if (checklistStep.getPictureSlugs() != null
              && !"No utilizado".equals(getPicturesUsability(checklistStep))) {
            JsonArray jsonPictureIds = new JsonArray();
            for (Picture picture : checklistStep.getPictures()) {
              if (picture.getId() > 0) {
                jsonPictureIds.add(picture.getId());
              } else {
                // A picture with a non-positive id aborts the whole body, not only this step.
                return null;
              }
            }
            if (jsonPictureIds.size() > 0) {
              jsonStep.add("picture_ids", jsonPictureIds);
            }
          }

          if (checklistStep.getDocuments() != null && !"No utilizado".equals(getDocumentsUsability(checklistStep))) {
            JsonArray jsonDocumentIds = new JsonArray();
            for (Document document : checklistStep.getDocuments()) {
              if (document.getId() > 0) {
                jsonDocumentIds.add(document.getId());
              } else {
                return null;
              }
            }
            if (jsonDocumentIds.size() > 0) {
              jsonStep.add("document_ids", jsonDocumentIds);
            }
          }
        }
        jsonSteps.add(jsonStep);
      } catch (Exception ex) {
        Log.e("checklistSteps", ex.toString());
      }
      // Each time round, the same array is set again under the same key. A checklist with no steps
      // never gets the key.
      jsonParams.add("checklist_steps_attributes", jsonSteps);
    }
    JsonObject jsonParent = new JsonObject();
    jsonParent.add("checklist", jsonParams);
    return jsonParent;
  }

  /**
   * Computes start plus the interface's expiration seconds (0 when there is no interface) and
   * reports whether now is past that point. With 3600 seconds, the checklist expires an hour after
   * it started. Zero or negative seconds never expire. An unparsable start makes parse return
   * null, and setTime then throws.
   */
  public static boolean expired(Checklist checklist) {
    int expirationSeconds = checklist.getChecklistInterface() != null
                            ? checklist.getChecklistInterface().getExpirationTime()
                            : 0;
    ParsePosition pp = new ParsePosition(0);
    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
    Calendar startDate = Calendar.getInstance();
    startDate.setTime(formatter.parse(checklist.getStartedAt(), pp));
    startDate.add(Calendar.SECOND, expirationSeconds);
    Date dateExpiration = new Date(startDate.getTimeInMillis());
    if (expirationSeconds > 0 && new Date().after(dateExpiration)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Runs four stages in order. It adds default answers for required follow-up questions that have
   * no answer, creates incidents for answers that trigger them, stamps the finish time and
   * position, and starts the attachment and checklist uploaders. One catch covers everything, so
   * an exception stops the remaining stages and keeps work already committed.
   */
  public static void finalizeChecklist(Context context, Checklist checklist, Location location) {
    try {
      Realm realm = Realm.getDefaultInstance();
      SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
      Calendar calendar = Calendar.getInstance();

      RealmResults<ChecklistSectionInterface> checklistSectionInterfaces =
          realm.where(ChecklistSectionInterface.class)
               .equalTo("checklistInterfaceId", checklist.getChecklistInterfaceId())
               .findAll();
      for (ChecklistSectionInterface checklistSectionInterface : checklistSectionInterfaces) {
        // Only required step interfaces that hang on a parent, with a nonzero parent id, are
        // filled in here.
        for (ChecklistStepInterface checklistStepInterface :
            realm.where(ChecklistStepInterface.class)
                 .equalTo("checklistSectionInterfaceId", checklistSectionInterface.getId())
                 .equalTo("required", true)
                 .notEqualTo("parentChecklistStepInterfaceId", 0).findAll()) {
          if (checklist.getChecklistSteps().where()
                       .equalTo("checklistStepInterfaceId", checklistStepInterface.getId())
                       .count() == 0) {
            ChecklistStep checklistStep = new ChecklistStep();
            checklistStep.setSlug(UUID.randomUUID().toString());
            RealmResults<ChecklistStep> checklistSteps =
                realm.where(ChecklistStep.class).lessThan("id", 0).findAllSorted("id");
            long id =
                checklistSteps.size() > 0 && checklistSteps.first().getId() < 0
                ? checklistSteps.first().getId() - 1
                : -1;
            checklistStep.setId(id);

            ChecklistStep parentChecklistStep = null;
            if (checklistStepInterface.getParentChecklistStepInterfaceId() != 0) {
              parentChecklistStep =
                  checklist.getChecklistSteps()
                           .where().equalTo("checklistStepInterfaceId", checklistStepInterface.getParentChecklistStepInterfaceId()).findFirst();
            }
            // The new answer inherits the infrastructure chosen on its parent's answer.
            if (parentChecklistStep != null) {
              checklistStep.setInfrastructureName(parentChecklistStep.getInfrastructureName());
              checklistStep.setInfrastructureId(parentChecklistStep.getInfrastructureId());
            }

            // Defaults follow the same precedence as in cleanDependantQuestions: default option
            // (plus a nonzero default grade), then default grade alone, and otherwise skipped.
            if (checklistStepInterface.getDefaultChecklistGradeOptionId() != 0) {
              checklistStep.setSkipped(false);
              checklistStep.setChecklistGradeOptionId(checklistStepInterface.getDefaultChecklistGradeOptionId() + "");
              if (checklistStepInterface.getDefaultGrade() != 0) {
                checklistStep.setGrade(checklistStepInterface.getDefaultGrade() + "");
              } else {
                checklistStep.setGrade(null);
              }
            } else {
              if (checklistStepInterface.getDefaultGrade() != 0) {
                checklistStep.setSkipped(false);
                checklistStep.setChecklistGradeOptionId(null);
                checklistStep.setGrade(checklistStepInterface.getDefaultGrade() + "");
              } else {
                checklistStep.setSkipped(true);
                checklistStep.setChecklistGradeOptionId(null);
                checklistStep.setGrade(null);
              }
            }
            checklistStep.setChecklistStepInterfaceId(checklistStepInterface.getId());
            checklistStep.setChecklistSectionInterfaceId(checklistStepInterface.getChecklistSectionInterfaceId());
            checklistStep.setChecklistId(checklist.getId());
            // The same calendar value is later used for finishedAt, so both stamps match.
            checklistStep.setAnsweredAt(format.format(calendar.getTime()));

            // The new answer is saved and appended to the checklist in one transaction.
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(checklistStep);
            checklist.getChecklistSteps().add(checklistStep);
            realm.commitTransaction();
          }
        }
      }

      for (ChecklistStep checklistStep : checklist.getChecklistSteps()) {
        if (!checklistStep.isSkipped()) {
          ChecklistStepInterface checklistStepInterface = realm.where(ChecklistStepInterface.class).equalTo("id", checklistStep.getChecklistStepInterfaceId()).findFirst();
          boolean incidentRequired = false;
          IncidentInterface incidentInterface = null;
          // An answer with an option id decides the incident from the option, and the option's
          // incident interface is the one used.
          if (checklistStep.getChecklistGradeOptionId() != null) {
            int id;
            try {
              id = Integer.parseInt(checklistStep.getChecklistGradeOptionId());
            } catch (Exception ex) {
              id = 0;
            }
            ChecklistGradeOption checklistGradeOption =
                realm.where(ChecklistGradeOption.class).equalTo("id", id).findFirst();
            if (checklistGradeOption != null) {
              incidentInterface = realm.where(IncidentInterface.class)
                                       .equalTo("id", checklistGradeOption.getIncidentInterfaceId())
                                       .findFirst();
            }
            if (checklistStepInterface != null && checklistGradeOption != null) {
              incidentRequired = ChecklistUtility.incidentRequired(checklistStepInterface, checklistGradeOption);
            }
          } else {
            // A numeric answer is checked only when its interface defines grade values, and then
            // the step interface's incident interface is used.
            if (checklistStepInterface.getGradeVals() != null && checklistStepInterface.getGradeVals().size() > 0) {
              incidentInterface = realm.where(IncidentInterface.class)
                                       .equalTo("id", checklistStepInterface.getIncidentInterfaceId())
                                       .findFirst();
              if (checklistStepInterface != null) {
                incidentRequired = incidentRequired(checklistStepInterface, checklistStep.getGrade());
              }
            }
          }
          // Incidents are created only when the checklist's interface enables auto-generation.
          if (incidentRequired && checklist.getChecklistInterface().isAutogenerateIncident()) {
            ChecklistUtility.createIncident(context, incidentInterface, checklist,
                                            checklistStepInterface, checklistStep);
          }
        }
      }

      // Finish time and position are set in one transaction. A null location leaves the finish
      // coordinates unchanged.
      realm.beginTransaction();
      checklist.setFinishedAt(format.format(calendar.getTime()));
      if (location != null) {
        checklist.setFinishLat(location.getLatitude());
        checklist.setFinishLng(location.getLongitude());
      }
      realm.commitTransaction();

      // Each uploader is executed only when its status is not RUNNING.
      AttachmentUploaderTask attachmentUploaderTask = AttachmentUploaderTask.getInstance(context);
      if (attachmentUploaderTask.getStatus() != AsyncTask.Status.RUNNING) {
        attachmentUploaderTask.execute();
      }
      ChecklistUploaderTask checklistUploaderTask = ChecklistUploaderTask.getInstance(context);
      if (checklistUploaderTask.getStatus() != AsyncTask.Status.RUNNING) {
        checklistUploaderTask.execute();
      }
    } catch (Exception ex) {
      Log.e("finalizeChecklist", ex.toString());
    }
  }

  /**
   * Builds an incident and its first state from the incident interface, using data from the
   * checklist and the step, and saves both. A null incident interface saves nothing. Both paths
   * return null.
   */
  private static String createIncident(Context context, IncidentInterface incidentInterface, Checklist parentChecklist,
                                       ChecklistStepInterface checklistStepInterface, ChecklistStep checklistStep) {
    Realm realm = Realm.getDefaultInstance();
    if (incidentInterface != null) {
      Incident incident = new Incident();
      incident.setSlug(UUID.randomUUID().toString());

      IncidentState state = new IncidentState();
      state.setSlug(UUID.randomUUID().toString());

      long stateId = -1;
      RealmResults<IncidentState> incidentStates =
          realm.where(IncidentState.class).lessThan("id", 0).findAllSorted("id");
      // The state and incident ids follow the same negative-id rule as new steps: one below the
      // lowest negative id already stored, or -1 when there is none.
      if (incidentStates.size() > 0 && incidentStates.first().getId() < 0) {
        stateId = incidentStates.first().getId() - 1;
      }

      long incidentId = -1;
      RealmResults<Incident> incidents =
          realm.where(Incident.class).lessThan("id", 0).findAllSorted("id");
      if (incidents.size() > 0 && incidents.first().getId() < 0) {
        incidentId = incidents.first().getId() - 1;
      }

      if (incidentInterface.getTags() != null) {
        RealmResults<Tag> tags = incidentInterface.getTags().where().findAll();
        // When the incident interface offers exactly one tag, that tag is assigned to the
        // incident.
        if (tags.size() == 1) {
          incident.setTagId(tags.first().getId());
        } else if (checklistStepInterface.getChecklistStepTags() != null
                   && checklistStepInterface.getChecklistGradeOptions().size() > 0) {
          RealmQuery<Tag> tagIdQuery = tags.where();
          for (ChecklistGradeOption checklistGradeOption : checklistStepInterface.getChecklistGradeOptions()) {
            if (checklistGradeOption.getDefaultTagForIncidentId() != null) {
              tagIdQuery = tagIdQuery.equalTo("id", checklistGradeOption.getDefaultTagForIncidentId());
            }
          }
        }
      }

      // Unless the interface marks the name as unused, the name is built as "checklist interface
      // name - step interface name".
      if (!"No utilizado".equals(incidentInterface.getIncidentName())) {
        incident.setName(parentChecklist.getChecklistInterface().getName() + " - " + checklistStepInterface.getName());
      }

      // Only the exact setting "Automáticamente" stamps the current time here. Otherwise the
      // fallback below uses the creation time.
      if ("Automáticamente".equals(incidentInterface.getOccurrenceDate())) {
        Calendar calendar = Calendar.getInstance();
        incident.setOccurrenceDate(new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US).format(calendar.getTime()));
      }

      // Unless the interface marks the description as unused, the description is the step's
      // comments.
      if (!"No utilizado".equals(incidentInterface.getDescription())) {
        incident.setDescription(checklistStep.getComments());
      }

      if (incidentInterface.getStore() != null && !"No utilizado".equals(incidentInterface.getStore())) {
        // The checklist's store id is copied, and the store's layer and position are copied when
        // the store has a layer.
        if (parentChecklist != null && parentChecklist.getStoreId() != 0) {
          Store store = realm.where(Store.class).equalTo("id", parentChecklist.getStoreId()).findFirst();
          incident.setStoreId(parentChecklist.getStoreId());
          if (store.getLayerId() != 0 && incident.getLayerId() == 0) {
            incident.setLayerId(store.getLayerId());
            incident.setX(store.getX());
            incident.setY(store.getY());
          }
        }
      }

      //PRIORIZO EL INFRASTRUCTURA ID DEL STEP POR SOBRE EL PADRE
      if (checklistStep != null && checklistStep.getInfrastructureId() != 0) {
        incident.setInfrastructureId(checklistStep.getInfrastructureId());
      } else if (parentChecklist != null && parentChecklist.getInfrastructureId() != 0) {
        incident.setInfrastructureId(parentChecklist.getInfrastructureId());
      }

      if (parentChecklist != null && parentChecklist.getServiceId() != 0) {
        incident.setServiceId(parentChecklist.getServiceId());
      }

      // Pictures are copied only when the first state accepts them as optional or required.
      if ((incidentInterface.getFirstStateInterface().getPictures() == ValidationType.optional.getValue()
           || incidentInterface.getFirstStateInterface().getPictures() == ValidationType.required.getValue())
          && checklistStep.getPictures() != null) {
        // Copies get new consecutive negative ids. If the lowest stored negative picture id is -3,
        // the copies get -4, -5 and so on, keeping name and path so they point to the same files.
        long pictureId = -1;
        RealmResults<Picture> pictures =
            realm.where(Picture.class).lessThan("id", 0).findAllSorted("id");
        if (pictures.size() > 0 && pictures.first().getId() < 0) {
          pictureId = pictures.first().getId() - 1;
        }
        if (state.getPictures() == null) {
          state.setPictures(new RealmList<Picture>());
        }
        state.setPictures(new RealmList<Picture>());
        for (Picture picture : checklistStep.getPictures()) {
          Picture picAux = new Picture();
          picAux.setName(picture.getName());
          picAux.setPath(picture.getPath());
          picAux.setId(pictureId);
          state.getPictures().add(picAux);
          pictureId--;
        }
      }

      // Documents are copied under the same rule and id scheme as pictures.
      if ((incidentInterface.getFirstStateInterface().getDocuments() == ValidationType.optional.getValue()
           || incidentInterface.getFirstStateInterface().getDocuments() == ValidationType.required.getValue())
          && checklistStep.getDocuments() != null) {
        long documentId = -1;
        RealmResults<Document> documents =
            realm.where(Document.class).lessThan("id", 0).findAllSorted("id");
        if (documents.size() > 0 && documents.first().getId() < 0) {
          documentId = documents.first().getId() - 1;
        }
        if (state.getDocuments() == null) {
          state.setDocuments(new RealmList<Document>());
        }
        state.setDocuments(new RealmList<Document>());
        for (Document document : checklistStep.getDocuments()) {
          Document docAux = new Document();
          docAux.setName(document.getName());
          docAux.setPath(document.getPath());
          docAux.setId(documentId);
          state.getDocuments().add(docAux);
          documentId--;
        }
      }

      // The incident is linked back to the checklist and the step by slug, and to the step
      // interface and option by id, with the interface id stored as a string.
      incident.setChecklistSlug(parentChecklist.getSlug());
      incident.setChecklistStepSlug(checklistStep.getSlug());
      incident.setChecklistStepInterfaceId(checklistStep.getChecklistStepInterfaceId() + "");
      incident.setChecklistGradeOptionId(checklistStep.getChecklistGradeOptionId());

      state.setId(stateId);
      state.setStateInterface(incidentInterface.getFirstStateInterface());
      incident.setId(incidentId);
      incident.setMapId(parentChecklist.getMapId());
      incident.setCurrentIncidentState(state);
      incident.setIncidentInterfaceId(incidentInterface.getId());
      incident.setIncidentInterfaceName(incidentInterface.getName());
      incident.setIcon(incidentInterface.getIcon());
      incident.setCurrentStateId(stateId);
      incident.setCurrentStateName(incidentInterface.getFirstStateInterface().getName());
      incident.setCompleted(true);
      incident.setAutogenerated(true);
      String currentDateTimeString = new SimpleDateFormat("dd-MM-yyyy HH:mm",
                                                          Locale.US).format(Calendar.getInstance().getTime());
      incident.setCreatedAt(currentDateTimeString);

      // An occurrence date that is still null or empty takes the creation time.
      if (incident.getOccurrenceDate() == null || incident.getOccurrenceDate().equals("")) {
        incident.setOccurrenceDate(incident.getCreatedAt());
      }

      // The state is saved before the incident that references it, both in one transaction.
      realm.beginTransaction();
      realm.copyToRealmOrUpdate(state);
      realm.copyToRealmOrUpdate(incident);
      realm.commitTransaction();

      return null;
    }
    return null;
  }
}
